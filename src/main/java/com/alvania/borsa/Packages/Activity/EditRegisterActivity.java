package com.alvania.borsa.Packages.Activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.alvania.borsa.Packages.Controller.TempHelperStorage;
import com.alvania.borsa.R;

/**
 * Edits a registration that awaits approval, refilled from TempHelperStorage.
 * It is the registration screen itself (layout, validation, LoginPresenter.register and its
 * callbacks) with the fields filled from what was sent; the passwords are typed again. The server
 * replaces the pending registration of the same person.
 */
public class EditRegisterActivity extends RegisterActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This runs first, because the views looked up below belong to the registration screen it
        // builds.
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.TV_title)).setText("تعديل بيانات التسجيل");

        // getUserName must return a non-null value, since trim is called on it.
        TempHelperStorage tempHelperStorage = new TempHelperStorage(this);
        // The name was sent as first and family name joined by a space. It is split at the last
        // space (first names like "عبد الله" hold one); any split sends the same full name again.
        String name = tempHelperStorage.getUserName().trim();
        // For example, "Ali Hassan Omar" gives first name "Ali Hassan" and family name "Omar". A
        // name with no space fills only the first field. The trim keeps a trailing space from
        // giving an empty family name.
        int space = name.lastIndexOf(' ');
        ((EditText) findViewById(R.id.ET_Name)).setText(space < 0 ? name : name.substring(0, space).trim());
        ((EditText) findViewById(R.id.ET_Name2)).setText(space < 0 ? "" : name.substring(space + 1));
        ((EditText) findViewById(R.id.ET_NameShop)).setText(tempHelperStorage.getShopName());
        ((EditText) findViewById(R.id.ET_addressShop)).setText(tempHelperStorage.getShopAddress());
        ((EditText) findViewById(R.id.ET_phone)).setText(tempHelperStorage.getUseMobile());
        ((EditText) findViewById(R.id.ET_mail)).setText(tempHelperStorage.getUserEmail());
    }
}
