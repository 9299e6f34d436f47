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

/**
 * Every element of items must be a ResolveInfo, or the casts in getView throw ClassCastException.
 */
public class ShareAppAdapter extends ArrayAdapter {

    private  AppManager appManager=AppManager.getInstance();
    private  Activity activity;
    private  Object[]  items;

    public ShareAppAdapter(Activity aty, int textViewResourceId,Object[]  listan) {

        super(aty, textViewResourceId, listan);

        activity = aty;
        items=listan;

    }

    @SuppressLint("CutPasteId")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final LayoutInflater inflater = activity.getLayoutInflater();

        // Inflating with a null parent drops the root layout params from the XML. convertView is
        // ignored, so each call builds a new row.
        View row = inflater.inflate(R.layout.adaptershareintent, null);


          TextView Test_name = (TextView) row.findViewById(R.id.textadaptermm);

        // Unit 0 means pixels. Text size follows the scaled width, not the height.
        Test_name.setTextSize(0, appManager.scaleWidth(28));


        Test_name.setTypeface(appManager.font, Typeface.BOLD);

        Test_name.setText(((ResolveInfo)items[position]).activityInfo.applicationInfo.loadLabel(activity.getPackageManager()).toString());


          ImageView logoiAmg = (ImageView) row.findViewById(R.id.logomm);

        ImageView Colledcted = (ImageView) row.findViewById(R.id.Colledcted);
        // The marker is hidden on every row.
        Colledcted.setVisibility(View.INVISIBLE);


        logoiAmg.setImageDrawable(((ResolveInfo)items[position]).activityInfo.applicationInfo.loadIcon(activity.getPackageManager()));



        // The casts assume these views sit directly inside a FrameLayout.
        FrameLayout.LayoutParams prm =
                (FrameLayout.LayoutParams) row.findViewById(R.id.textadaptermm).getLayoutParams();


          prm.width = appManager.scaleWidth(400);

        prm.leftMargin = appManager.scaleWidth(150);


        FrameLayout.LayoutParams prm2 =
                (FrameLayout.LayoutParams) row.findViewById(R.id.Colledcted).getLayoutParams();


        prm2.width = appManager.scaleWidth(30);
        prm2.height = appManager.scaleHeight(35);

        prm2.rightMargin = appManager.scaleWidth(20);




        FrameLayout.LayoutParams prm3 =
                (FrameLayout.LayoutParams) row.findViewById(R.id.logomm).getLayoutParams();

        prm3.leftMargin = appManager.scaleWidth(10);




        return row;

    }

}
