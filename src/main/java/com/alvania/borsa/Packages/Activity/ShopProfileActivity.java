/*
 * Fetches the account's registered details through ProfilePresenter and shows them, or an error
 * text in their place. onCreate places the layout in BaseActivity's content area, finds the views
 * through it, sets the fonts and then asks for the data. The answer arrives at getProfileData or
 * failApiProfile. Each of these hides the progress bar and makes exactly one of the data scroll
 * view and the error text visible.
 */
package com.alvania.borsa.Packages.Activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alvania.borsa.Packages.Interface.ProfileInterface;
import com.alvania.borsa.Packages.Model.ProfilePac.ProfileData;
import com.alvania.borsa.Packages.Model.ProfilePac.ProfileDataResponse;
import com.alvania.borsa.Packages.Presenter.ProfilePresenter;
import com.alvania.borsa.R;

/**
 * The logged-in shop's profile data.
 * Opened from the drawer; ProfilePresenter fetches what the account registered with.
 */
public class ShopProfileActivity extends BaseActivity implements ProfileInterface {

    private View view;
    private TextView titleTV;
    private TextView nameTV;
    private TextView shopNameTV;
    private TextView shopAddressTV;
    private TextView phoneTV;
    private TextView emailTV;
    private TextView errorTV;
    /**
     * The five field labels, kept together so setFontOfViews can give them one typeface in a loop.
     */
    private TextView[] labelTVs;
    private ProgressBar loadingPB;
    private ScrollView dataSV;
    private ProfilePresenter profilePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen's layout goes into BaseActivity's content area before its views are looked up.
        view = getLayoutInflater().inflate(R.layout.activity_shop_profile, relativeLayoutContainer, false);
        relativeLayoutContainer.addView(view);
        findViewsToReferences1();
        setFontOfViews();
        profilePresenter = new ProfilePresenter(this, this);
        // Sent last, after the views are found and styled, as both callbacks write to them.
        profilePresenter.getProfile();
    }

    public void findViewsToReferences1() {
        titleTV = view.findViewById(R.id.TV_profileTitle);
        nameTV = view.findViewById(R.id.TV_profileName);
        shopNameTV = view.findViewById(R.id.TV_profileShopName);
        shopAddressTV = view.findViewById(R.id.TV_profileShopAddress);
        phoneTV = view.findViewById(R.id.TV_profilePhone);
        emailTV = view.findViewById(R.id.TV_profileEmail);
        errorTV = view.findViewById(R.id.TV_profileError);
        loadingPB = view.findViewById(R.id.PB_loadingProfile);
        dataSV = view.findViewById(R.id.SV_profileData);
        labelTVs = new TextView[]{view.findViewById(R.id.TV_nameLabel), view.findViewById(R.id.TV_shopNameLabel),
                view.findViewById(R.id.TV_shopAddressLabel), view.findViewById(R.id.TV_phoneLabel), view.findViewById(R.id.TV_emailLabel)};
    }

    public void setFontOfViews() {
        Typeface regular = Typeface.createFromAsset(getAssets(), "HelveticaNeueW23-Reg.ttf");
        Typeface bold = Typeface.createFromAsset(getAssets(), "HelveticaNeueW23-Bd.ttf");
        // Labels use the regular face and the values the bold one.
        titleTV.setTypeface(bold);
        for (TextView label : labelTVs) {
            label.setTypeface(regular);
        }
        nameTV.setTypeface(bold);
        shopNameTV.setTypeface(bold);
        shopAddressTV.setTypeface(bold);
        phoneTV.setTypeface(bold);
        emailTV.setTypeface(bold);
        errorTV.setTypeface(regular);
    }

    @Override
    public void getProfileData(ProfileDataResponse response) {
        // The five values are copied from the response into their text views as they are.
        ProfileData profile = response.getRes();
        nameTV.setText(profile.getName());
        shopNameTV.setText(profile.getShopName());
        shopAddressTV.setText(profile.getShopAddress());
        phoneTV.setText(profile.getPhone());
        emailTV.setText(profile.getEmail());
        loadingPB.setVisibility(View.GONE);
        errorTV.setVisibility(View.GONE);
        // The data appears only now, with the progress bar and any earlier error hidden.
        dataSV.setVisibility(View.VISIBLE);
    }

    /**
     * msg is "failApi" when the server could not be reached.
     */
    @Override
    public void failApiProfile(String msg) {
        // The raw message goes only to the log; the user sees one of two fixed texts.
        Log.e("profile**", msg);
        loadingPB.setVisibility(View.GONE);
        // The data view is hidden so the error does not sit beside stale or empty fields.
        dataSV.setVisibility(View.GONE);
        errorTV.setVisibility(View.VISIBLE);
        // Any other msg gives the generic could-not-load-account text.
        errorTV.setText(msg.equals("failApi")
                ? "تعذر الاتصال بالخادم، تأكد من اتصالك بالانترنت وحاول مرة اخرى"
                : "تعذر تحميل بيانات الحساب، حاول مرة اخرى");
    }
}
