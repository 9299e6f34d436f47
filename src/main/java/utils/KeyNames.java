/*
 * Public static string constants used as keys for maps and data fields. They are not final, so any
 * code can reassign one and change that key for every reader at once.
 */
package utils;

public class KeyNames {

    public static String user3Key = "user3";
    public static String user4Key = "user4";
    public static String winSeatKey = "win_seat";
    public static String playersKey = "players";
    public static String buttonKey = "button";

    public static String avatarKey = "my_avtar";
    public static String dataKey = "data";
    public static String unKey = "un";
    public static String uidKey = "uid";
    public static String idKey = "_id";

    /**
     * Short wire-style names; each constant's value is the literal key, so these must match
     * whatever the other side of the data uses.
     */
    public static String capKey = "cap";
    public static String betValueKey = "bv";
    public static String coinNameKey = "cn";
    public static String minCoinKey = "minc";
    public static String minBetValueKey = "minbv";
    public static String maxBetValueKey = "maxbv";

    public static String toKey = "to";

    public static String firstTimeKey = "isFirstTime";
    public static String featureKey = "_ifeature";

    /**
     * All but userSeatKey and isWeWinKey key the user maps that UserDatabaseHelper builds and
     * reads, one per User column after the row id.
     */
    public static String userIdKey = "user_id";
    public static String userNameKey = "user_name";
    public static String userImageKey = "user_image";
    public static String userChipsKey = "user_chips";
    public static String userSeatKey = "user_seat";
    public static String userPlayedKey = "user_played";
    public static String userWonKey = "user_won";
    public static String userBigWinKey = "user_big_win";
    public static String userBigCoinLevelKey = "user_big_coin_level";
    public static String isWeWinKey = "is_we_win";

    public static String userInfoKey = "user_info";

    public static String user1Key = "user1";
    public static String user2Key = "user2";
}
