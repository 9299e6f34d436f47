package app.model;

import android.annotation.TargetApi;
import android.widget.ImageView;

/**
 * Codes have the form suit-value, e.g. "X-7" gives suit "X" and value 7.
 */
public class Card implements Comparable, Cloneable {
    private ImageView view;
    private String suit;
    private int value;
    private int score;
    private String code;

    public Card() {

    }

    /**
     * Integer.compare needs SDK 19. Ordering is by value only, so cards of different suits can
     * compare as 0.
     */
    @TargetApi(19)
    public int compareValue(Card o) {
        return Integer.compare(value, o.value);
    }

    public Card(String code) {
        suit = parseSuit(code);
        value = parseValue(code);
        score = 0;
        this.code = code;
    }

    public String getCode() {
        return code;
    }


    /**
     * A code without "-" yields the whole code as the suit.
     */
    public String parseSuit(String code) {
        String[] components = code.split("-");
        return components[0];
    }

    public void onReset(int top) {

    }

    public void setView(ImageView iv) {
        view = iv;

    }

    /**
     * Without "-" the value is 0. A non-numeric part after the dash throws NumberFormatException.
     */
    public int parseValue(String code) {
        int rVal = 0;
        if (code.contains("-")) {
            String[] components = code.split("-");
            rVal = Integer.parseInt(components[1]);
        }

        return rVal;
    }

    public String getSuit() {
        return suit;
    }

    public void setScore(int value) {
        score = value;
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

    public int getScore() {
        return score;
    }

    /**
     * Card implements Cloneable, so super.clone succeeds. The copy is shallow and shares the view.
     */
    public Card copy() {
        Card rCopy = null;
        try {
            rCopy = (Card) super.clone();
        } catch (CloneNotSupportedException e){
            e.printStackTrace();
        }

        return rCopy;
    }


    /**
     * Compares suit, value and view identity only; score and code are ignored. List contains and
     * remove therefore treat matching cards as the same.
     */
    @Override
    public boolean equals(Object o) {
        Card rCompare = (Card) o;
        boolean rValue = rCompare.suit.equals(suit) && rCompare.value == value
                && rCompare.view == view;
        return rValue;
    }

    @Override
    public String toString() {
        return suit + "-" + value;
    }
}
