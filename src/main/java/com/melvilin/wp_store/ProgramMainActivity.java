/*
 * Shows a list of lessons for one topic, fetched as JSON from a server. onCreate maps the "kay"
 * extra to a fixed endpoint URL, shows a blocking loading dialog and starts Jsonfetch, which
 * downloads the array and parses it into arrayList on a background thread. onPostExecute then
 * attaches a jsonAdapter over that list to the RecyclerView, with a click handler that opens
 * ProgramMain2Activity with the tapped item's fields as extras. The system back key is ignored;
 * only the on-screen back button leaves, by setting val before calling onBackPressed.
 */
package com.melvilin.wp_store;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvilin.wp_store.adapter.MyClick;
import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.adsbase.AutoInterstitialPreferences;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProgramMainActivity extends AppCompatActivity {
    private final String TAG = ProgramMainActivity.class.getSimpleName();
    private RecyclerView recyclerView;
    String store;
    LinearLayout linearLayout;
    CardView cardView;
    Animation fade;
    String value;
    ProgressDialog progressDialog;
    /**
     * Jsonfetch fills this on the background thread. The adapter and click handler read it only
     * from onPostExecute, which AsyncTask runs after doInBackground returns.
     */
    ArrayList<json_data> arrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_program_main);
        AdsImplement();
        linearLayout = findViewById(R.id.CardView_layout_id);
        cardView = findViewById(R.id.card_id);
        fade = AnimationUtils.loadAnimation(this,R.anim.anim1);

        Bundle bundle = getIntent().getExtras();
        // The launching intent must carry extras with a non-null "kay" string, or this line or the
        // next one fails.
        value = bundle.getString("kay");
         // Matching ignores case, so "c" selects the C endpoint just as "C" does. Any value not
         // listed, such as "css" or "java", gets the HTML URL from the final else.
         if (value.equalsIgnoreCase("html")){
            store = "https://content-server.example/Apps/Eng_Program/HTMLRetrive.php";
        }
        else if (value.equalsIgnoreCase("html2")){
            store = "https://content-server.example/Apps/Eng_Program/HTMLADVRetrive.php";
        }
        else if (value.equalsIgnoreCase("css1")){
            store = "https://content-server.example/Apps/Eng_Program/CSSRetrive.php";
        }
        else if (value.equalsIgnoreCase("css2")){
            store = "https://content-server.example/Apps/Eng_Program/CSSADVRetrive.php";
        }
        else if (value.equalsIgnoreCase("css3")){
            store = "https://content-server.example/Apps/Eng_Program/CSS3Retrive.php";
        }
        else if (value.equalsIgnoreCase("javabasic")){
            store = "https://content-server.example/Apps/Eng_Program/JAVARetrive.php";
        }
        else if (value.equalsIgnoreCase("javaobj")){
            store = "https://content-server.example/Apps/Eng_Program/JAVAOBJRetrive.php";
        }
        else if (value.equalsIgnoreCase("javaadv")){
            store = "https://content-server.example/Apps/Eng_Program/JAVAADVRetrive.php";
        }
        else if (value.equalsIgnoreCase("sqlbasic")){
            store = "https://content-server.example/Apps/Eng_Program/SQLRetrive.php";
        }
        else if (value.equalsIgnoreCase("sqladv")){
            store = "https://content-server.example/Apps/Eng_Program/SQLADVRetrive.php";
        }
        else if (value.equalsIgnoreCase("phpbasic")){
            store = "https://content-server.example/Apps/Eng_Program/PHPRetrive.php";
        }
        else if (value.equalsIgnoreCase("phpfunc")){
            store = "https://content-server.example/Apps/Eng_Program/PHPFUNCRetrive.php";
        }
        else if (value.equalsIgnoreCase("phpadv")){
            store = "https://content-server.example/Apps/Eng_Program/PHPADVRetrive.php";
        }
        else if (value.equalsIgnoreCase("python")){
            store = "https://content-server.example/Apps/Eng_Program/AppPythonRetrive.php";
        }
        else if (value.equalsIgnoreCase("C")){
            store = "https://content-server.example/Apps/Eng_Program/AppCRetrive.php";
        }else {
             store = "https://content-server.example/Apps/Eng_Program/HTMLRetrive.php";
         }

        // The dialog cannot be cancelled by back or touch, so it stays up until Jsonfetch
        // dismisses it after success or after any of the three caught errors.
        progressDialog = new ProgressDialog(this);
        progressDialog.show();
        progressDialog.setContentView(R.layout.loading_dialog);
        progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);

        arrayList = new ArrayList<json_data>();
        // store must be set before this call, because doInBackground reads it.
        new Jsonfetch().execute();
        findViewById(R.id.back_btn_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // val gates onBackPressed; without setting it here, the override would ignore this
                // press too.
                val = 1;
                onBackPressed();
            }
        });
    }
    /**
     * val stays 0 until the on-screen back button sets it to 1.
     */
    int val;
    @Override
    public void onBackPressed() {
        // With val still 0, as on a system back press, nothing happens and the screen stays.
        if (val == 1) {
            super.onBackPressed();
            finish();
        }
    }

    private void AdsImplement() {
        StartAppSDK.setTestAdsEnabled(false);
        StartAppAd.setAutoInterstitialPreferences(
                new AutoInterstitialPreferences()
                        .setSecondsBetweenAds(6));
        StartAppAd.disableAutoInterstitial();

        Banner banner = findViewById(R.id.startAppBanner);
        banner.loadAd();
        banner.showBanner();
    }

    public class Jsonfetch extends AsyncTask<String,String,String> {
        HttpURLConnection httpURLConnection = null;
        String mainFile;
        @Override
        protected String doInBackground(String... strings) {
            try {
                URL url = new URL(store);
                httpURLConnection = (HttpURLConnection) url.openConnection();
                httpURLConnection.connect();
                InputStream inputStream = httpURLConnection.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                // readLine drops line terminators, so the lines are joined without newlines; JSON
                // does not depend on them, so parsing is unaffected.
                StringBuffer buffer = new StringBuffer();
                String line = "";

                while ((line = bufferedReader.readLine())!=null){
                    buffer.append(line);
                }
                bufferedReader.close();
                mainFile = buffer.toString();

                // The body must be a top-level JSON array; anything else throws JSONException and
                // leaves the list empty.
                final JSONArray parentArray = new JSONArray(mainFile);
                for (int i = 0; i<parentArray.length();i++){
                    JSONObject finalObject = parentArray.getJSONObject(i);
                    // Every object needs all six keys. A missing key throws JSONException and ends
                    // the loop, but the items already added stay in the list.
                    String id = finalObject.getString("id");
                    String name = finalObject.getString("name");
                    String image = finalObject.getString("image");
                    String description = finalObject.getString("description");
                    String subtitle = finalObject.getString("subtitle");
                    String link = finalObject.getString("link");
                    // The seventh constructor argument is the four-letter string "null", not a
                    // null reference.
                    json_data item = new json_data(id,name,image,description,subtitle,link,"null");
                    arrayList.add(item);
                    progressDialog.dismiss();
                }
                // This also runs after the loop, so an empty array still closes the dialog.
                progressDialog.dismiss();

            } catch (MalformedURLException e) {
                e.printStackTrace();
                progressDialog.dismiss();
            } catch (IOException e) {
                e.printStackTrace();
                progressDialog.dismiss();
            } catch (JSONException e) {
                e.printStackTrace();
                progressDialog.dismiss();
            } finally {
                // This runs after success and after each caught error, so the connection is
                // released in every case.
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
            }
            // The return value is not used; onPostExecute works from arrayList instead.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // position indexes arrayList directly, so the adapter must show items in the same
            // order they were added.
            MyClick myClick = new MyClick() {
                @Override
                public void OnClickMe(View view, int position) {
                    String idsend = arrayList.get(position).getId();
                    String imagesend = arrayList.get(position).getImage();
                    String namesend = arrayList.get(position).getName();
                    String descriptionsend = arrayList.get(position).getDescription();
                    String subtitlesend = arrayList.get(position).getSubtitle();
                    String linksend = arrayList.get(position).getLink();

                    // For example, tapping the second row sends the fields of arrayList.get(1).
                    // ProgramMain2Activity then sees a non-null namesend and renders
                    // descriptionsend as HTML.
                    Intent intent = new Intent(ProgramMainActivity.this,ProgramMain2Activity.class);
                    intent.putExtra("idsend",idsend);
                    intent.putExtra("imagesend",imagesend);
                    intent.putExtra("namesend",namesend);
                    intent.putExtra("descriptionsend",descriptionsend);
                    intent.putExtra("subtitlesend",subtitlesend);
                    intent.putExtra("linksend",linksend);
                    intent.putExtra("blogs","false");
                    startActivity(intent);

                }
            };
            // The adapter is built even when the fetch failed; the list is then empty and no rows
            // appear.
            jsonAdapter jsonAdapter = new jsonAdapter(arrayList,getApplicationContext(),myClick);
            recyclerView = findViewById(R.id.reCycle_View_id);
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(jsonAdapter);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setLayoutManager(new LinearLayoutManager(ProgramMainActivity.this));
        }
    }
}
