/*
 * Builds the rows of a chooser of share targets, where each item is a ResolveInfo from the package
 * manager. getView inflates a row, shows the target application's label and icon, hides the
 * collected marker, and resizes the views with AppManager's scaling helpers.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cymetec.donkey.R;

import utils.AppManager;

public class ShareAppAdapter extends ArrayAdapter {

    private  AppManager appManager=AppManager.getInstance();
    private  Activity activity;
    private  Object[]  items;

    public ShareAppAdapter(Activity aty, int textViewResourceId,Object[]  apps) {

        super(aty, textViewResourceId, apps);

        activity = aty;
        // Each element must be a ResolveInfo, since getView casts it without a check.
        items=apps;

    }

    @SuppressLint("CutPasteId")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final LayoutInflater inflater = activity.getLayoutInflater();

        // Rows are inflated without a parent, so the params cast below come from the row's
        // children, and their parent must be a FrameLayout.
        View row = inflater.inflate(R.layout.adaptershareintent, null);


          TextView appName = (TextView) row.findViewById(R.id.textadaptermm);

        // Size unit 0 means pixels, and this text size scales with screen width, not height.
        appName.setTextSize(0, appManager.scaleWidth(28));


        appName.setTypeface(appManager.font, Typeface.BOLD);

        // Label and icon come from the owning application rather than the matched activity, so two
        // targets in one app show the same name.
        appName.setText(((ResolveInfo)items[position]).activityInfo.applicationInfo.loadLabel(activity.getPackageManager()).toString());


          ImageView appIcon = (ImageView) row.findViewById(R.id.logomm);

        ImageView collectedMarker = (ImageView) row.findViewById(R.id.Colledcted);
        collectedMarker.setVisibility(View.INVISIBLE);


        appIcon.setImageDrawable(((ResolveInfo)items[position]).activityInfo.applicationInfo.loadIcon(activity.getPackageManager()));



        FrameLayout.LayoutParams nameParams =
                (FrameLayout.LayoutParams) row.findViewById(R.id.textadaptermm).getLayoutParams();


          nameParams.width = appManager.scaleWidth(400);

        nameParams.leftMargin = appManager.scaleWidth(150);


        FrameLayout.LayoutParams markerParams =
                (FrameLayout.LayoutParams) row.findViewById(R.id.Colledcted).getLayoutParams();


        markerParams.width = appManager.scaleWidth(30);
        markerParams.height = appManager.scaleHeight(35);

        markerParams.rightMargin = appManager.scaleWidth(20);




        FrameLayout.LayoutParams iconParams =
                (FrameLayout.LayoutParams) row.findViewById(R.id.logomm).getLayoutParams();

        iconParams.leftMargin = appManager.scaleWidth(10);




        return row;

    }

}
