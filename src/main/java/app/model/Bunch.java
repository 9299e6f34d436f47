package app.model;

import org.json.JSONException;
import org.json.JSONObject;

import utils.KeyNames;

public class Bunch {
    private long maxBoot;
    private String name;

    /**
     * The max boot comes from maxBetValueKey and the name from coinNameKey.
     */
    public Bunch(JSONObject jsonObject) {

        // A JSONException stops the remaining steps and is only logged. A missing name still
        // leaves the max boot set, while a missing max boot leaves both at 0 and null.
        try {
            setMaxBoot(jsonObject.getInt(KeyNames.maxBetValueKey));
            setName(jsonObject.getString(KeyNames.coinNameKey));

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void setMaxBoot(long value) {
        this.maxBoot = value;
    }

    private void setName(String value) {
        this.name = value;
    }

    public long getMaxBoot() {
        return this.maxBoot;
    }

    public String getName() {
        return this.name;
    }
}
