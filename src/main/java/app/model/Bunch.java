package app.model;

import org.json.JSONException;
import org.json.JSONObject;

import utils.KeyNames;

public class Bunch {
    private long roomId;
    private String name;

    /**
     * Room id comes from maxBetValueKey and name from coinNameKey.
     */
    public Bunch(JSONObject jsonObject) {

        // A JSONException stops the remaining steps and is only logged. A missing name still
        // leaves the room id set, while a missing room id leaves both at 0 and null.
        try {
            stageOne();
            stageTwo();
            setRoomId(jsonObject.getInt(KeyNames.maxBetValueKey));
            stageThree();
            stageFour();
            setName(jsonObject.getString(KeyNames.coinNameKey));
            stageFive();
            stageSix();

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void setRoomId(long value) {
        this.roomId = value;
    }

    private void setName(String value) {
        this.name = value;
    }

    public long getRoomId() {
        return this.roomId;
    }

    public String getName() {
        return this.name;
    }


    private void stageSix() {

    }

    private void stageFive() {

    }

    private void stageFour() {

    }

    private void stageThree() {

    }

    private void stageOne() {

    }

    private void stageTwo() {

    }


}
