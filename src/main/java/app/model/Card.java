/*
 * Card holds a playing card parsed from a code of the form suit-value, along with an optional
 * ImageView and a group number. Ordering through compareTo uses the value alone, while equals also
 * checks the suit and the view, so sorting and list lookups use different notions of sameness.
 */
package app.model;

import android.annotation.TargetApi;
import android.widget.ImageView;

public class Card implements Comparable, Cloneable {
    private ImageView view;
    private String suit;
    private int value;
    private int group;
    private String code;

    public Card() {

    }

    @TargetApi(19)
    public int compareValue(Card o) {
        return Integer.compare(value, o.value);
    }

    /**
     * For code "H-7" the suit becomes "H" and the value 7, and the group starts at 0.
     */
    public Card(String code) {
        suit = parseSuit(code);
        value = parseValue(code);
        group = 0;
        this.code = code;
    }

    public String getCode() {
        return code;
    }


    /**
     * Without a dash, split returns the whole code, so the whole code becomes the suit.
     */
    public String parseSuit(String code) {
        String[] components = code.split("-");
        return components[0];
    }

    public void onReset(int drawableId) {

    }

    public void setView(ImageView imageView) {
        view = imageView;

    }

    /**
     * A code with no dash gives value 0, and a non-numeric part after the dash throws
     * NumberFormatException. Any text after a second dash is ignored.
     */
    public int parseValue(String code) {
        int value = 0;
        if (code.contains("-")) {
            String[] components = code.split("-");
            value = Integer.parseInt(components[1]);
        }

        return value;
    }

    public String getSuit() {
        return suit;
    }

    public void setGroup(int value) {
        group = value;
    }

    public int getValue() {
        return value;
    }

    @Override
    public Object clone() {
        return copy();
    }

    @Override
    @TargetApi(19)
    public int compareTo(Object o) {
        return compareValue((Card) o);
    }

    public int getGroup() {
        return group;
    }

    /**
     * Object.clone copies the fields only, so the copy shares the original's ImageView and is
     * equal to it under equals.
     */
    public Card copy() {
        Card copy = null;
        try {
            copy = (Card) super.clone();
        } catch (CloneNotSupportedException e){
            e.printStackTrace();
        }

        return copy;
    }


    /**
     * Compares suit, value and view identity only; group and code are ignored. List contains and
     * remove therefore treat matching cards as the same.
     */
    @Override
    public boolean equals(Object o) {
        Card other = (Card) o;
        return other.suit.equals(suit) && other.value == value
                && other.view == view;
    }

    @Override
    public String toString() {
        // Built from the parsed parts, so code "H-07" prints as "H-7".
        return suit + "-" + value;
    }
}
