/*
 * Fills avatar cells, each showing a drawable picked by name and a price button carrying a text
 * label. Two parallel lists drive it: labels sets the item count and the button text, and
 * imageNames gives the drawable name for the same position. getView inflates a cell, sizes its
 * views with the shared AppManager scaling helpers in applyLayout, then binds the image and the
 * label.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cymetec.donkey.R;

import java.util.ArrayList;

import utils.AppManager;

public class AvatarAdapter extends BaseAdapter {


    private final ArrayList<String> imageNames;
    private final ArrayList<String> labels;
    private Context context;
    private AppManager appManager = AppManager.getInstance();

    /**
     * imageNames needs at least as many entries as labels, because positions run up to
     * labels.size() - 1 and index both lists.
     */
    public AvatarAdapter(Context context, ArrayList<String> imageNames, ArrayList<String> labels) {

        this.context = context;
        this.labels = labels;
        this.imageNames = imageNames;
    }

    @Override
    public int getCount() {
        return labels.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint({"ViewHolder", "SetTextI18n"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        // The context must be an Activity, or this cast throws.
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();

        convertView = inflater.inflate(R.layout.adpter_avtars, parent, false);

        ViewHolder viewHolder = new ViewHolder();

        viewHolder.container = convertView.findViewById(R.id.main_frm);
        viewHolder.background = convertView.findViewById(R.id.iv_profile_bg);
        viewHolder.profileImage = convertView.findViewById(R.id.user_profile);
        viewHolder.priceButton = convertView.findViewById(R.id.btn_price);
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the scaled value is used as raw pixels.
        viewHolder.priceButton.setTextSize(0, appManager.scaleHeight(22));
        viewHolder.priceButton.setTypeface(appManager.font);

        applyLayout(convertView);

        convertView.setTag(viewHolder);

        // getIdentifier returns 0 when no drawable has that name, and setBackgroundResource(0)
        // then leaves the avatar with no background.
        int id = context.getResources().getIdentifier("" + imageNames.get(position),
                "drawable", context.getPackageName());

        viewHolder.profileImage.setBackgroundResource(id);

        viewHolder.priceButton.setText("" + labels.get(position));

        // An empty label hides the button, but INVISIBLE keeps its space, so cells stay aligned; a
        // null label would throw here.
        if (labels.get(position).equals("")) {
            viewHolder.priceButton.setVisibility(View.INVISIBLE);
        }


        return convertView;
    }

    static class ViewHolder {
        FrameLayout container;
        ImageView profileImage, background;
        Button priceButton;
    }

    /**
     * Each cast assumes the view's parent is a FrameLayout, main_frm's own parent included. The
     * params objects are changed in place rather than set again, which takes effect because this
     * runs before the new cell is attached and measured.
     */
    private void applyLayout(View convertView) {
        //iv_profile_bg

        int iv_profile_bg_w = appManager.scaleWidth(168), iv_profile_bg_h = appManager.scaleHeight(169);

        ImageView iv_profile_bg = (ImageView) convertView.findViewById(R.id.iv_profile_bg);
        FrameLayout.LayoutParams iv_profile_bg_params =
                (FrameLayout.LayoutParams) iv_profile_bg.getLayoutParams();

        iv_profile_bg_params.width = iv_profile_bg_w;
        iv_profile_bg_params.height = iv_profile_bg_h;

        int user_profile_w = appManager.scaleWidth(151), user_profile_h = appManager.scaleHeight(151);

        ImageView user_profile = (ImageView) convertView.findViewById(R.id.user_profile);
        FrameLayout.LayoutParams user_profile_params =
                (FrameLayout.LayoutParams) user_profile.getLayoutParams();

        user_profile_params.width = user_profile_w;
        user_profile_params.height = user_profile_h;
        // The scaled top margin of 5 moves the 151 by 151 photo down inside the 168 by 169
        // background frame.
        user_profile_params.topMargin = appManager.scaleHeight(5);

        int btn_price_w = appManager.scaleWidth(134), btn_price_h = appManager.scaleHeight(54);

        Button btn_price = (Button) convertView.findViewById(R.id.btn_price);
        FrameLayout.LayoutParams btn_price_params =
                (FrameLayout.LayoutParams) btn_price.getLayoutParams();

        btn_price_params.width = btn_price_w;
        btn_price_params.height = btn_price_h;


        int main_frm_h = appManager.scaleHeight(180);

        FrameLayout main_frm = (FrameLayout) convertView.findViewById(R.id.main_frm);
        FrameLayout.LayoutParams main_frm_params =
                (FrameLayout.LayoutParams) main_frm.getLayoutParams();

        // Only the height is overridden, so main_frm keeps the width given in the layout XML.
        main_frm_params.height = main_frm_h;


    }


}
