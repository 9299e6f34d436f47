package app.model;

import java.util.HashMap;

import utils.DebugLog;
import utils.KeyNames;

public class PlayerSeat {
    private String name;
    private String userId;
    private long chips;
    private int seatIndex;
    private int avatarIndex;

    /**
     * This constructor leaves avatarIndex at 0.
     */
    public PlayerSeat(String name, String userId, long chips, int seatIndex) {
        this.name = name;
        this.userId = userId;
        this.chips = chips;
        this.seatIndex = seatIndex;
        DebugLog.log(">>> PlayerInfo 0000 >>> " + this.name + " " + this.userId + " " + this.chips);
    }

    /**
     * name reads userNameKey and userId reads userIdKey. The parse calls throw
     * NumberFormatException if a value is missing or not numeric.
     */
    public PlayerSeat(HashMap<String, String> data, int seatIndex) {
        name = data.get(KeyNames.userNameKey);
        userId = data.get(KeyNames.userIdKey);
        chips = Long.parseLong(data.get(KeyNames.userChipsKey));
        // Stored zero-based, e.g. "3" becomes 2; toMap writes it back one-based, as read here.
        avatarIndex = Integer.parseInt(data.get(KeyNames.userImageKey)) - 1;
        this.seatIndex = seatIndex;
        DebugLog.log(">>> PlayerInfo 1111 >>> " + name + " " + userId + " " + chips + " " + avatarIndex);
    }

    public String getName() {
        return this.name;
    }

    public String getUserId() {
        return this.userId;
    }

    public int getAvatarIndex() {
        return this.avatarIndex;
    }

    /**
     * The chips read from userChipsKey.
     */
    public long getChips() {
        return this.chips;
    }

    /**
     * Writes name, userId and chips under the same keys the map constructor reads; seatIndex goes
     * under userSeatKey.
     */
    public HashMap<String, String> toMap() {
        HashMap<String, String> data = new HashMap<>();
        try {
            data.put(KeyNames.userIdKey, userId);
            data.put(KeyNames.userNameKey, name);
            data.put(KeyNames.userImageKey, "" + (avatarIndex + 1));
            data.put(KeyNames.userChipsKey, "" + chips);
            data.put(KeyNames.userSeatKey, "" + seatIndex);


        } catch (Exception e) {
            e.printStackTrace();
        }

        return data;
    }

    @Override
    public String toString() {
        return name + " " + userId + " " + chips;
    }
}
