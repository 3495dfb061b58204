/*
 * Shows the dragon mod picked on the previous screen and sends the user on to the install screen.
 * onCreate reads the pick from the shared AppHelper.selection.dragon and fills the image, title
 * and description for that key. It also starts the native ad in its view and makes the button open
 * Detail_installer, which reads the same shared pick again.
 */
package com.zentadex.bestdragonmodaddon.MainAdded;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.appodeal.ads.native_ad.views.NativeAdViewContentStream;
import com.zentadex.bestdragonmodaddon.R;

import app.addon.dragon.helper.AppHelper;

public class Detail_Recever extends AppCompatActivity {
    public String SELECTED_DRAGON;
    public RelativeLayout button_install;
    public ImageView img_installer;
    public TextView title;
    public TextView des;
    public NativeAdViewContentStream adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_detail);

        // The key must already be set, as ImagesManager.onClick does before opening this screen. A
        // null key makes the switch below throw a NullPointerException.
        SELECTED_DRAGON = AppHelper.selection.dragon;

        img_installer = findViewById(R.id.image_receiver);
        title = findViewById(R.id.title_receiver);
        des = findViewById(R.id.des_receiver);
        button_install = findViewById(R.id.btn_receiver);
        adView = findViewById(R.id.dealNatiDra);

        AppHelper.showNativeAd(this, adView);

        // A key other than the three cases leaves the image and texts as the layout defines them.
        switch (SELECTED_DRAGON) {
            case "yan":
                img_installer.setBackgroundResource(R.drawable.yan);
                title.setText(R.string.advenced_dragon);
                des.setText(R.string.yan_descr);
                break;
            case "sin":
                img_installer.setBackgroundResource(R.drawable.sin);
                title.setText(R.string.dragons_mod_1);
                des.setText(R.string.sin_descr);
                break;
            case "krad":
                img_installer.setBackgroundResource(R.drawable.krad);
                title.setText(R.string.dragons_mod_2);
                des.setText(R.string.krad_descr);
                break;
        }

        button_install.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Detail_Recever.this, Detail_installer.class);
                startActivity(intent);
            }
        });
    }
}
