package app.model;

import java.util.HashMap;

import utils.DebugLog;
import utils.KeyNames;

public class PlayerSeat {
    private String uid;
    private String nickname;
    private long timestamp;
    private int level;
    private int seat;

    /**
     * This constructor leaves seat at 0.
     */
    public PlayerSeat(String uid, String nickname, long timestamp, int level) {
        this.uid = uid;
        this.nickname = nickname;
        this.timestamp = timestamp;
        this.level = level;
        DebugLog.log(">>> PlayerInfo 0000 >>> " + this.uid + " " + this.nickname + " " + this.timestamp);
    }

    /**
     * uid reads userNameKey and nickname reads userIdKey. The parse calls throw
     * NumberFormatException if a value is missing or not numeric.
     */
    public PlayerSeat(HashMap<String, String> data, int level) {
        uid = data.get(KeyNames.userNameKey);
        nickname = data.get(KeyNames.userIdKey);
        timestamp = Long.parseLong(data.get(KeyNames.userChipsKey));
        // Stored zero-based, e.g. "3" becomes 2; toMap writes it back one-based, as read here.
        seat = Integer.parseInt(data.get(KeyNames.userImageKey)) - 1;
        this.level = level;
        DebugLog.log(">>> PlayerInfo 1111 >>> " + uid + " " + nickname + " " + timestamp + " " + seat);
    }

    public String getUid() {
        return this.uid;
    }

    public String getNickname() {
        return this.nickname;
    }

    public int getSeat() {
        return this.seat;
    }

    /**
     * The chips read from userChipsKey, which the timestamp field holds.
     */
    public long getWinnings() {
        return this.timestamp;
    }

    /**
     * Writes uid, nickname and timestamp under the same keys the map constructor reads; level goes
     * under userSeatKey.
     */
    public HashMap<String, String> toMap() {
        HashMap<String, String> data = new HashMap<>();
        try {
            data.put(KeyNames.userIdKey, nickname);
            data.put(KeyNames.userNameKey, uid);
            data.put(KeyNames.userImageKey, "" + (seat + 1));
            data.put(KeyNames.userChipsKey, "" + timestamp);
            data.put(KeyNames.userSeatKey, "" + level);


        } catch (Exception e) {
            e.printStackTrace();
        }

        return data;
    }

    @Override
    public String toString() {
        return uid + " " + nickname + " " + timestamp;
    }
}
