/*
 * Runs the entry screen, which lets a user log in, sign up or skip, and decides whether to go
 * straight to HomeActivity. Login and sign-up each open a bottom sheet, check the form locally,
 * then POST to a server with Volley and look at the exact reply text. Sign-up has two steps:
 * sendOTP emails a random code, and finalRegistration posts the full form only after the typed
 * code matches verify_code. Form values are kept in fields because Volley calls getParams later,
 * when it sends the request. Every success path writes to the "store_value" preferences, starts
 * HomeActivity and closes this screen.
 */
package com.melvilin.wp_store;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.adsbase.AutoInterstitialPreferences;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

import java.security.SecureRandom;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends AppCompatActivity {
    private static final String TAG = "";
    Button login_btn,singup_btn,login_cancel_btn,singup_cancel_btn, singup_now_btn;
    Button skip_btn,login_now_btn;
    TextInputLayout singUp_email_Layout,singUp_Pass_Layout,singUp_prof_Layout,singUp_name_Layout,login_email_Layout,
            login_Pass_Layout,code_txt_layout;
    TextInputEditText singUp_Name_txt,singUp_Pass_txt,singUp_Prof_txt,singUp_email_txt,login_Pass_txt,login_email_txt;

    protected String Scname="W0nhc/ilyl0B4kZFRkWd1Q==";
    protected String Scpass="W0nhc/ilyl0B4kZFRkWd1Q==";

    Animation fade;
    LinearLayout login_Sheet_Layout,singup_Sheet_Layout,button_layout;

    /**
     * Filled during validation and read again in getParams and the success handlers after the
     * request returns, so they must not change between the two.
     */
    String singup_name_get,singup_emil_get,singup_prof_get,singup_pass_get;
    String login_emil_get,login_pass_get;
    /**
     * deviceID is the ANDROID_ID secure setting. name and email feed the OTP request. date is sent
     * with the registration.
     */
    String deviceID,userAuthID,get_fireID,passc,name,email,date;

    private FirebaseAuth mAuth;
    DatabaseReference findStudent_deviceID,studentDatabase;
    Firebase fireID;
    ValueEventListener fireIDListener;
    ProgressDialog progressDialog ;
    int ProgressInt=0;
    String URL_singUp="https://appserver.example/Apps/wp_login/AppSingUp.php";
    String URL_login="https://appserver.example/Apps/wp_login/AppLogin.php";
    /**
     * Set once per sign-up attempt in userSing_up, sent by sendOTP, checked by the code submit
     * button and sent again by finalRegistration.
     */
    int verify_code;
    /**
     * Captured when the activity is created, so the registration date is the day this screen
     * opened, not the day the form was submitted.
     */
    Calendar calendar =Calendar.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Hides the status bar for this screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Must run after setContentView because it looks up the banner view in the inflated
        // layout.
        AdsImplement();
        studentDatabase=FirebaseDatabase.getInstance().getReference().child("UserInfo");
        findStudent_deviceID= FirebaseDatabase.getInstance().getReference().child("User_DeviceID");
        mAuth= FirebaseAuth.getInstance();
        // Binds every view field; the listener setup below would hit null fields if this ran
        // later.
        implement();
        deviceID=Settings.Secure.getString(getBaseContext().getContentResolver(), Settings.Secure.ANDROID_ID);

        // "store_value" is the same preferences file the login, sign-up and skip handlers write
        // to.
        SharedPreferences preferences = getSharedPreferences("store_value", Context.MODE_PRIVATE);
        if (preferences.contains("Skip")) {
            userAuthID = preferences.getString("Skip", "Data not found").trim();
            if (userAuthID != null){
                // The check ignores case, so "sing" from login and "Sing" from registration both
                // skip this screen on the next launch. The skip button stores "Skip", which does
                // not match, so skipped users see this screen again.
                if (userAuthID.equalsIgnoreCase("sing")){

                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("noty_id", "Skip");
                    editor.commit();

                    Intent startIntent = new Intent(LoginActivity.this, HomeActivity.class);
                    startActivity(startIntent);
                    // finishAffinity also closes any activities below this one, so back from Home
                    // does not return here.
                    finishAffinity();
                }
            }
        }

        if (preferences.contains("firec")) {
            passc = preferences.getString("firec", "Data not found").trim();
        }
        // Without a device id only the skip button stays usable.
        if (deviceID==null){
            login_btn.setVisibility(View.GONE);
            singup_btn.setVisibility(View.GONE);
        }

        // The Firebase client needs the Android context before a Firebase reference is created.
        Firebase.setAndroidContext(getApplicationContext());
        fireID=new Firebase("https://app-database.example/User_DeviceID/"+deviceID);
        // Keeps get_fireID updated with the value stored under this device's id for as long as the
        // activity lives; onDestroy removes the listener.
        fireIDListener=fireID.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                get_fireID=snapshot.getValue(String.class);

            }
            @Override
            public void onCancelled(@NonNull FirebaseError error) {

            }
        });


        //Login Button
        login_btn.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View view) {
                // Shows the login sheet with the fade animation and hides the main button row.
                // Alpha is set to 0 here and back to 1 on cancel, so the two stay in step.
                login_Sheet_Layout.setVisibility(View.VISIBLE);
                login_Sheet_Layout.startAnimation(fade);
                button_layout.setVisibility(View.GONE);
                button_layout.setAlpha(0.0f);
            }
        });
        singup_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                singup_Sheet_Layout.setVisibility(View.VISIBLE);
                singup_Sheet_Layout.startAnimation(fade);
                button_layout.setVisibility(View.GONE);
                button_layout.setAlpha(0.0f);
            }
        });

        //Login Cancel Button
        login_cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reverses the open step: hides the sheet and restores the button row's visibility
                // and alpha.
                login_Sheet_Layout.setVisibility(View.GONE);
                button_layout.setVisibility(View.VISIBLE);
                button_layout.setAlpha(1.0f);
            }

        });
        singup_cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                singup_Sheet_Layout.setVisibility(View.GONE);
                button_layout.setVisibility(View.VISIBLE);
                button_layout.setAlpha(1.0f);

            }
        });
        singup_now_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                userSing_up();
            }
        });

        // The code box sits in code_layout_id, which sendOTP shows only after the server confirms
        // the email was sent.
        findViewById(R.id.submit_CODE_id).setOnClickListener(view -> {
            code_txt_layout=findViewById(R.id.code_txt_layout_id);

            String get_code = code_txt_layout.getEditText().getText().toString().trim();
            if (get_code.isEmpty()) {
                Toast.makeText(LoginActivity.this, "Please Type Verification Code", Toast.LENGTH_SHORT).show();

            } else {
                int number = Integer.parseInt(get_code);
                // A match starts the registration request; a wrong code leaves the screen as it is
                // so the user can try again.
                if (verify_code==number){
                    finalRegistration();
                }else {
                    Toast.makeText(LoginActivity.this, "Please Type Correct Verification Code", Toast.LENGTH_SHORT).show();
                }

            }
        });
        login_now_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                userLog_in();
            }
        });
        skip_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The skip flag "Skip" lets the user into Home now but does not bypass this screen
                // on the next launch (see the "sing" check in onCreate).
                SharedPreferences preferences = getSharedPreferences("store_value", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("Skip", "Skip");
                editor.putString("noty_id", "Skip");
                editor.commit();
                Intent intent= new Intent(LoginActivity.this,HomeActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the realtime listener so it no longer updates this destroyed activity.
        fireID.removeEventListener(fireIDListener);
    }

    /**
     * Checks run in order, and the first one that fails shows its toast and stops. Only a form
     * that passes every check reaches finalLogin.
     */
    private void userLog_in() {

        login_emil_get = login_email_Layout.getEditText().getText().toString().trim();
        login_pass_get = login_Pass_Layout.getEditText().getText().toString().trim();
        if (login_emil_get.isEmpty()) {
            Toast.makeText(LoginActivity.this, "Please Type Email", Toast.LENGTH_SHORT).show();

        } else if (!Patterns.EMAIL_ADDRESS.matcher(login_emil_get).matches()) {
            Toast.makeText(LoginActivity.this, "Please Type a Valid Email", Toast.LENGTH_SHORT).show();
        }else if(login_pass_get.isEmpty()){
            Toast.makeText(LoginActivity.this, "Please Type Password", Toast.LENGTH_SHORT).show();
        }else if(login_pass_get.length()<7){
            Toast.makeText(LoginActivity.this, "Please Type Minimum 7 Digit Password", Toast.LENGTH_SHORT).show();
        }else {
            finalLogin();
        }
    }

    private void finalLogin() {
        // A dialog that cannot be cancelled blocks input until one of the response callbacks
        // dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.show();
        progressDialog.setContentView(R.layout.loading_dialog);
        progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);

        StringRequest stringRequest=new StringRequest(Request.Method.POST, URL_login, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // Only the exact reply "Data Finded" (any letter case) counts as success. Any
                // other body, including one with extra whitespace, shows the wrong-credentials
                // toast.
                if (response.equalsIgnoreCase("Data Finded")){
                    Toast.makeText(LoginActivity.this, "Login Successfully", Toast.LENGTH_SHORT).show();
                    SharedPreferences preferences =getSharedPreferences("store_value", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("Skip", "sing");
                    editor.putString("noty_id", "Skip");
                    // The email is stored so later screens can know which account is logged in.
                    editor.putString("email", login_emil_get);
                    editor.commit();
                    Intent intent= new Intent(LoginActivity.this,HomeActivity.class);
                    startActivity(intent);
                    finish();

                    progressDialog.dismiss();

                }else {
                    Toast.makeText(LoginActivity.this, "Type Correct Email & Password", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(LoginActivity.this, "Data Connect Failed", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        }){
            // Volley calls this when it builds the POST body, so it reads the login fields as they
            // are at that moment.
            protected Map<String,String> getParams() throws AuthFailureError {

                Map<String, String> params=new HashMap<>();
                params.put("email", login_emil_get);
                params.put("password", login_pass_get);

                return params;
            }
        };
        // A new queue is created for each login attempt, and the request is added to it to send.
        RequestQueue requestQueue=Volley.newRequestQueue(LoginActivity.this);
        requestQueue.add(stringRequest);
    }

    private void userSing_up() {

        singup_name_get = singUp_name_Layout.getEditText().getText().toString().trim();
        singup_emil_get = singUp_email_Layout.getEditText().getText().toString().trim();
        singup_prof_get = singUp_prof_Layout.getEditText().getText().toString().trim();
        singup_pass_get = singUp_Pass_Layout.getEditText().getText().toString().trim();
        // Formats the calendar captured at creation in the device locale's full date style.
        date =  DateFormat.getDateInstance(DateFormat.FULL).format(calendar.getTime());

        if (singup_name_get.isEmpty()) {
            Toast.makeText(LoginActivity.this, "Please Type Name", Toast.LENGTH_SHORT).show();

        } else if (singup_emil_get.isEmpty()) {
            Toast.makeText(LoginActivity.this, "Please Type Your  Email", Toast.LENGTH_SHORT).show();
        } else if (!Patterns.EMAIL_ADDRESS.matcher(singup_emil_get).matches()) {
            Toast.makeText(LoginActivity.this, "Please Type a Valid Email", Toast.LENGTH_SHORT).show();

        } else if (singup_prof_get.isEmpty()) {
            Toast.makeText(LoginActivity.this, "Please Type Your Professions", Toast.LENGTH_SHORT).show();

        } else if (singup_pass_get.isEmpty()) {
            Toast.makeText(LoginActivity.this, "Please Type Password", Toast.LENGTH_SHORT).show();
        }else if(singup_pass_get.length()<7){
            Toast.makeText(LoginActivity.this, "Please Type Minimum 8 Digit Password", Toast.LENGTH_SHORT).show();
        }else {

            // nextInt(999999) gives 0 to 999998, so a code can have fewer than six digits. For
            // example, 4821 is sent as "4821", and typing "004821" also matches because parseInt
            // gives 4821.
            verify_code=new SecureRandom().nextInt(999999);
            // Read again from the layouts so sendOTP's getParams has name and email without using
            // the singup_* fields.
            email=singUp_email_Layout.getEditText().getText().toString().trim();
            name=singUp_name_Layout.getEditText().getText().toString().trim();
            sendOTP();
        }
    }

    private void sendOTP(){
        progressDialog = new ProgressDialog(this);
        progressDialog.show();
        progressDialog.setContentView(R.layout.loading_dialog);
        progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);

        StringRequest stringRequest=new StringRequest(Request.Method.POST, "https://appserver.example/Apps/SendOTP.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // "Data Send" moves the user to the code-entry step. "Data Finded" means the email
                // already has an account. Any other reply is treated as a failed send.
                if (response.equalsIgnoreCase("Data Send")){

                    singup_Sheet_Layout.setVisibility(View.GONE);
                    // Shows the code-entry layout whose submit button checks verify_code.
                    findViewById(R.id.code_layout_id).setVisibility(View.VISIBLE);
                    Toast.makeText(LoginActivity.this, "OTP Code Send Successfully", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                }else if(response.equalsIgnoreCase("Data Finded")){
                    Toast.makeText(LoginActivity.this, "You have Already an Account", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                }
                else {
                    Toast.makeText(LoginActivity.this, "Email Sending Failed", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(LoginActivity.this, "Something want wrong", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        }){
            protected Map<String,String> getParams() throws AuthFailureError {
                // Turns the int code into text as it is, with no leading-zero padding.
                String v_code=String.valueOf(verify_code);
                Map<String, String> params=new HashMap<>();
                params.put("name", name);
                params.put("email", email);
                params.put("code", v_code);
                return params;
            }
        };
        RequestQueue requestQueue= Volley.newRequestQueue(LoginActivity.this);
        requestQueue.add(stringRequest);
    }
    /**
     * Reached only from the code submit button after a match. It posts the full sign-up form
     * together with the same code.
     */
    private void finalRegistration() {
        progressDialog = new ProgressDialog(this);
        progressDialog.show();
        progressDialog.setContentView(R.layout.loading_dialog);
        progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        Toast.makeText(LoginActivity.this, "Sing Up Processing...", Toast.LENGTH_SHORT).show();

        StringRequest stringRequest=new StringRequest(Request.Method.POST, URL_singUp, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // Only the reply "Data Inserted" counts as success. Any other body is logged and
                // shown as a failed insert.
                if (response.equalsIgnoreCase("Data Inserted")){
                    Toast.makeText(LoginActivity.this, "SingUp Successfully", Toast.LENGTH_SHORT).show();
                    SharedPreferences preferences =getSharedPreferences("store_value", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    // "Sing" matches the case-insensitive "sing" check in onCreate, so a new
                    // account skips this screen on the next launch.
                    editor.putString("Skip", "Sing");
                    editor.putString("noty_id", "Skip");
                    editor.putString("email", singup_emil_get);
                    editor.commit();
                    Intent intent= new Intent(LoginActivity.this,HomeActivity.class);
                    startActivity(intent);
                    finish();

                    progressDialog.dismiss();

                }else {
                    Log.e(TAG, "onResponse: "+response );
                    Toast.makeText(LoginActivity.this, "Data Inserted Failed", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(LoginActivity.this, "Data Connect Failed", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        }){
            protected Map<String,String> getParams() throws AuthFailureError {

                Map<String, String> params=new HashMap<>();
                params.put("name", singup_name_get);
                params.put("email", singup_emil_get);
                params.put("profession", singup_prof_get);
                params.put("password", singup_pass_get);
                // The "link" parameter carries the formatted creation date.
                params.put("link", date);
                // Sends the verified code so the server can match it with the one sent by sendOTP.
                params.put("code", String.valueOf(verify_code));
                Log.e("TAG", "Date Finding: " +date);

                return params;
            }
        };
        RequestQueue requestQueue= Volley.newRequestQueue(LoginActivity.this);
        requestQueue.add(stringRequest);
    }

    @Override
    public void onBackPressed() {
        // Pressing back asks for confirmation instead of closing the screen right away.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("You Want To Exit Application?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Closes this activity and any activities under it in the task.
                        finishAffinity();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();


    }

    /**
     * Binds the layout views to fields and loads the fade animation used when a sheet opens.
     */
    private void implement() {
        singUp_Name_txt=findViewById(R.id.UserName_Singup_id_M);
        singUp_email_txt=findViewById(R.id.UserEmail_Singup_id_M);
        singUp_Pass_txt=findViewById(R.id.UserPassWord_Singup_id_M);
        singUp_Prof_txt=findViewById(R.id.UserProf_singup_id_M);
        login_email_txt=findViewById(R.id.UserEmail_login_id_M);
        login_Pass_txt=findViewById(R.id.UserPassword_Login_id_M);

        singUp_name_Layout=findViewById(R.id.UserName_Singup_layout_id_M);
        singUp_email_Layout=findViewById(R.id.UserEmail_Singup_layout_id_M);
        singUp_prof_Layout=findViewById(R.id.UserProf_Singup_layout_id_M);
        singUp_Pass_Layout=findViewById(R.id.UserPassword_singup_layout_id_M);

        login_email_Layout=findViewById(R.id.UserEmail_Login_layout_id_M);
        login_Pass_Layout=findViewById(R.id.UserPassword_login_layout_id_M);

        login_btn=findViewById(R.id.login_id);
        singup_btn=findViewById(R.id.register_id);
        skip_btn=findViewById(R.id.skip_btn_id);
        singup_now_btn=findViewById(R.id.singup_now_id);
        singup_cancel_btn=findViewById(R.id.singup_cancel_id);
        login_now_btn=findViewById(R.id.login_now_id);
        login_cancel_btn=findViewById(R.id.login_cancel_now_id);
        fade = AnimationUtils.loadAnimation(this,R.anim.anim1);

        login_Sheet_Layout=findViewById(R.id.login_bottom_sheet_id);
        singup_Sheet_Layout=findViewById(R.id.singup_bottom_sheet_id);
        button_layout=findViewById(R.id.button_layout_id);

        // Attaches the fade animation to both sheets; the click handlers start it each time a
        // sheet is shown.
        login_Sheet_Layout.setAnimation(fade);
        singup_Sheet_Layout.setAnimation(fade);

    }

    /**
     * Sets up the StartApp SDK and loads the banner ad defined in the layout.
     */
    private void AdsImplement() {
        StartAppSDK.setTestAdsEnabled(false); /* Please set to false on live applications. */
        StartAppAd.setAutoInterstitialPreferences(/* Applies if not displayed manually */
                new AutoInterstitialPreferences()
                        .setSecondsBetweenAds(6));

        // Turns automatic interstitials off after their spacing preference has been set.
        StartAppAd.disableAutoInterstitial();
        Banner startAppBanner = findViewById(R.id.startAppBanner);
        startAppBanner.loadAd();
        startAppBanner.showBanner();


    }
}
