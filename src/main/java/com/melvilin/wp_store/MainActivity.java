/*
 * Fetches a JSON array of store items from one of several endpoints chosen by the integer "kay"
 * extra and shows them in a RecyclerView. The adapter and the click behaviour also depend on that
 * choice. onCreate sets up ads, picks the endpoint, shows a loading dialog the user cannot cancel
 * and starts Jsonfetch. Its doInBackground downloads and parses the array into arrayList1, and
 * onPostExecute builds the adapter on the UI thread. store, value and arrayList1 are shared with
 * the task, so they must be set before execute() runs. Tapping an item opens MainActivity2 with
 * that item's fields as extras.
 */
package com.melvilin.wp_store;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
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

public class MainActivity extends AppCompatActivity {
    /**
     * Endpoint URL chosen in onCreate and read by Jsonfetch when it opens its connection.
     */
    String store;
    private RecyclerView recyclerView1;
    /**
     * Items parsed by Jsonfetch, then read by position in both adapters' click handlers.
     */
    ArrayList<json_data> arrayList1;
    ProgressDialog progressDialog;
    private final String TAG = MainActivity.class.getSimpleName();
    LinearLayout linearLayout;
    CardView cardView;

    /**
     * Copy of kay, forced to 1 for unrecognised keys; it decides the adapter in onPostExecute and
     * is passed on to MainActivity2 as "kay".
     */
    int value;
    ImageButton back_btn;
    Button login_bt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        AdsImplement();

        linearLayout = findViewById(R.id.CardView_layout_id);
        cardView = findViewById(R.id.card_id);
        back_btn = findViewById(R.id.back_btn_id);

        // getInt returns 0 when "kay" is absent from the extras bundle, so a missing key selects
        // the 0 branch below.
        int kay = getIntent().getExtras().getInt("kay");
        value = kay;
        // Only the keys 1, 2, 0, 4, 15, 11 and 12 have their own endpoint; any other key, such as
        // 3, falls through to the else branch.
        if(kay == 1)
            store = "https://store-api.example/Apps/wp_theme/AppThemeRetrive.php";
        else if(kay == 2)
            store = "https://store-api.example/Apps/wp_theme/AppPluginsRetrive.php";
        else if(kay == 0)
            store = "https://store-api.example/Apps/wp_theme/AppBlogRetrive.php";
        else if(kay == 4)
            store = "https://store-api.example/Apps/blogspot/BlogspotTempRetrive.php";
        else if(kay == 15)
            store = "https://store-api.example/Apps/blogspot/BlogspotBlogRetrive.php";
        else if(kay == 11)
            store = "https://store-api.example/Apps/wp_android/AndroidRetrive.php";
        else if(kay == 12)
            store = "https://store-api.example/Apps/wp_android/AndroidSolveRetrive.php";
        else {
            // The fallback uses the same endpoint as key 1, and value is set to 1 as well, so the
            // grid branch in onPostExecute matches the data loaded.
            store = "https://store-api.example/Apps/wp_theme/AppThemeRetrive.php";
            value = 1;
        }

        progressDialog = new ProgressDialog(this);
        progressDialog.show();
        // The custom layout is applied after show(), replacing the dialog's default content with
        // the loading view.
        progressDialog.setContentView(R.layout.loading_dialog);
        progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Neither touch nor back can close the dialog; only the dismiss calls in Jsonfetch do.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);

        // The list must exist before the task starts, because doInBackground adds to it.
        arrayList1 = new ArrayList<>();
        // No arguments are passed; doInBackground reads the URL from the store field and ignores
        // its parameters.
        new Jsonfetch().execute();




        // onBackPressed below does nothing, so this button is what leaves the screen: it opens
        // HomeActivity and finishes this activity.
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                        Intent intent = new Intent(MainActivity.this, HomeActivity.class);
                        startActivity(intent);
                        finish();

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Reads the whole response into one string, parses it as a JSONArray, converts each element
     * into a json_data and appends it to arrayList1. The result string is always null, and
     * onPostExecute reads the shared list instead.
     */
    public class Jsonfetch extends AsyncTask<String, String, String> {
        /**
         * Kept as a field so the finally block can disconnect it whichever way the request ends.
         */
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
                StringBuffer stringBuffer = new StringBuffer();
                String line = "";
                // readLine drops line breaks, so the lines are joined without separators; JSON
                // parsing does not need them.
                while ((line = bufferedReader.readLine()) != null){
                    stringBuffer.append(line);
                }
                bufferedReader.close();
                mainFile = stringBuffer.toString();

                // The response must be a top-level array. getString throws JSONException when any
                // of the seven keys is missing, which ends the loop and keeps the items already
                // added.
                JSONArray jsonArray = new JSONArray(mainFile);
                for (int i = 0; i<jsonArray.length(); i++){
                    JSONObject finalObject = jsonArray.getJSONObject(i);
                    String id = finalObject.getString("id");
                    String name = finalObject.getString("name");
                    String image = finalObject.getString("image");
                    String description = finalObject.getString("description");

                    String subtitle = finalObject.getString("subtitle");
                    String link = finalObject.getString("link");
                    String down = finalObject.getString("down");


                    // When the "blogs" extra is "true" in any case, the subtitle is replaced by
                    // the literal string "null"; otherwise the server's subtitle is kept.
                    if(getIntent().getStringExtra("blogs").equalsIgnoreCase("true")){
                        json_data json_data = new json_data(id, name, image, description, "null", link, down);

                        arrayList1.add(json_data);
                        // The dialog is dismissed once per item; for an empty array the call after
                        // the try block closes it.
                        progressDialog.dismiss();
                    }else {
                        json_data json_data = new json_data(id, name, image, description, subtitle, link, down);

                        arrayList1.add(json_data);
                        progressDialog.dismiss();
                    }

                    }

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
                // Runs after success and after every caught exception alike.
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
            }
            progressDialog.dismiss();
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Of the possible values, 1, 2, 4 and 11 fall in 1..11 and get jsonAdapter2 in a
            // two-column grid, while 0, 12 and 15 take the jsonAdapter branch.
            if(value > 0 && value < 12) {
                jsonAdapter2 jsonAdapter = new jsonAdapter2(arrayList1, getApplicationContext(), new MyClick() {
                    @Override
                    public void OnClickMe(View view, int position) {
                        // Each tap copies the tapped item's fields into extras; the position
                        // indexes arrayList1, which is the same list the adapter was given.
                        String idsend = arrayList1.get(position).getId();
                        String imagesend = arrayList1.get(position).getImage();
                        String download_totalsend = arrayList1.get(position).getDown_total();
                        String namesend = arrayList1.get(position).getName();
                        String descripsend = arrayList1.get(position).getDescription();
                        String subtitlesend = arrayList1.get(position).getSubtitle();
                        String linktosend = arrayList1.get(position).getLink();

                        Intent intent = new Intent(MainActivity.this, MainActivity2.class);
                        intent.putExtra("idsend", idsend);
                        intent.putExtra("imagesend", imagesend);
                        intent.putExtra("downtot_send", download_totalsend);
                        intent.putExtra("namesend", namesend);
                        intent.putExtra("descriptionsend", descripsend);
                        intent.putExtra("subtitlesend", subtitlesend);
                        intent.putExtra("linksend", linktosend);
                        // "blogs" "false" together with the real download total keeps
                        // MainActivity2's download button, subtitle and counter visible.
                        intent.putExtra("blogs", "false");
                        intent.putExtra("kay", value);

                        startActivity(intent);
                    }
                });
                recyclerView1 = findViewById(R.id.reCycle_View_id);
                recyclerView1.setHasFixedSize(true);
                recyclerView1.setAdapter(jsonAdapter);
                recyclerView1.setNestedScrollingEnabled(false);
                recyclerView1.setLayoutManager(new GridLayoutManager(MainActivity.this, 2));
                // Starts a smooth scroll to position 1 using a fresh RecyclerView.State.
                recyclerView1.getLayoutManager().smoothScrollToPosition(recyclerView1, new RecyclerView.State(), 1);
            }else {
                // Items opened from this branch are sent with a fixed download total of "0" and
                // "blogs" "true", which makes MainActivity2 hide its download controls.
                jsonAdapter jsonAdapter = new jsonAdapter(arrayList1, getApplicationContext(), new MyClick() {
                    @Override
                    public void OnClickMe(View view, int position) {
                        String idsend = arrayList1.get(position).getId();
                        String imagesend = arrayList1.get(position).getImage();
                        String namesend = arrayList1.get(position).getName();
                        String descripsend = arrayList1.get(position).getDescription();
                        String subtitlesend = arrayList1.get(position).getSubtitle();
                        String linktosend = arrayList1.get(position).getLink();

                        Intent intent = new Intent(MainActivity.this, MainActivity2.class);
                        intent.putExtra("idsend", idsend);
                        intent.putExtra("imagesend", imagesend);
                        intent.putExtra("namesend", namesend);
                        intent.putExtra("downtot_send", "0");
                        intent.putExtra("descriptionsend", descripsend);
                        intent.putExtra("subtitlesend", subtitlesend);
                        intent.putExtra("linksend", linktosend);
                        intent.putExtra("blogs", "true");
                        intent.putExtra("kay", value);

                        startActivity(intent);
                    }
                });
                recyclerView1 = findViewById(R.id.reCycle_View_id);
                recyclerView1.setHasFixedSize(true);
                recyclerView1.setAdapter(jsonAdapter);
                recyclerView1.setNestedScrollingEnabled(false);
                recyclerView1.getLayoutManager().smoothScrollToPosition(recyclerView1, new RecyclerView.State(), 1);
            }
        }
    }//json fetch Class
//ads implement
    private void AdsImplement() {
        // Real ads only. Automatic interstitials are spaced at least six seconds apart, one ad is
        // shown as soon as the screen is created, and the banner from the layout is loaded and
        // shown.
        StartAppSDK.setTestAdsEnabled(false);
        StartAppAd.setAutoInterstitialPreferences(
                new AutoInterstitialPreferences()
                        .setSecondsBetweenAds(6));
        StartAppAd.showAd(this);

        Banner banner = findViewById(R.id.startAppBanner);
        banner.loadAd();
        banner.showBanner();
    }

    /**
     * super is not called, so the system back action has no effect on this screen.
     */
    @Override
    public void onBackPressed() {
    }
}
