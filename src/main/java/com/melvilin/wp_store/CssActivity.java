/*
 * Shows one language's topic card on a shared layout and turns taps into launches of
 * ProgramMainActivity. onCreate inflates the layout, starts the StartApp ads, binds the views and
 * registers this activity as the single click listener. When the launching intent carries a "kay"
 * string, it calls SetupOptions to show the matching card with a fade animation. onClick then maps
 * the tapped view's id to a topic key and passes it on under the same "kay" extra, so a language
 * key comes in and a topic key goes out.
 */
package com.melvilin.wp_store;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.adsbase.AutoInterstitialPreferences;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

/**
 * One listener instance serves every clickable view, so onClick must tell taps apart by view id
 * alone.
 */
public class CssActivity extends AppCompatActivity implements View.OnClickListener {
     /**
      * Topic rows inside the cards; each is bound in onCreate and given its own topic key in
      * onClick.
      */
     LinearLayout css_basic_btn,css_adv_btn,html_basic_btn,html_advance_btn,
                  java_basic_btn,java_adv_btn,sql_basic_btn,sql_adv_btn,css3_btn,
                  php_basic_btn,php_advance_btn,php_func_btn,java_obj_btn;

    /**
     * One card per language; SetupOptions leaves at most one of them visible. Only the python and
     * C cards are clickable themselves, while the others act through their rows.
     */
    CardView html_card,css_card,java_card,sql_card,php_card,python_card,c_card;

    ImageButton back_btn;
    /**
     * Loaded once in onCreate and replayed on whichever card SetupOptions reveals.
     */
    Animation fade;
    /**
     * Language key read from the "kay" extra; null when the extra or the whole extras bundle is
     * absent.
     */
    String value;


    String Installer;

    private final String TAG = CssActivity.class.getSimpleName();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_css);

        // Must come after setContentView because it looks up the banner in this layout; before
        // that, findViewById would return null and loadAd would throw.
        AdsImplement();
        //Animation of card view
        fade= AnimationUtils.loadAnimation(this,R.anim.anim_open);


        //Topic buttons
        html_basic_btn =findViewById(R.id.html_basic_linear_id);
        html_advance_btn =findViewById(R.id.html_advanc_linear_id);
        css_basic_btn=findViewById(R.id.css_basic_linear_id);
        css_adv_btn=findViewById(R.id.css_advanc_linear_id);
        css3_btn=findViewById(R.id.css3_linear_id);
        java_basic_btn=findViewById(R.id.java_basic_linear_id);
        java_obj_btn=findViewById(R.id.java_Object_linear_id);
        java_adv_btn=findViewById(R.id.java_advanc_linear_id);
        sql_basic_btn=findViewById(R.id.sql_basic_linear_id);
        sql_adv_btn=findViewById(R.id.sql_advanc_linear_id);
        php_basic_btn=findViewById(R.id.php_basic_linear_id);
        php_advance_btn=findViewById(R.id.php_advance_linear_id);
        php_func_btn=findViewById(R.id.php_function_linear_id);

        //cardView
        html_card=findViewById(R.id.card_html_option_id);
        css_card=findViewById(R.id.card_css_option_id);
        java_card=findViewById(R.id.card_java_option_id);
        sql_card=findViewById(R.id.card_sql_option_id);
        php_card=findViewById(R.id.card_php_option_id);
        python_card=findViewById(R.id.card_python_option_id);
        c_card=findViewById(R.id.card_C_option_id);

//        back on main screen button
        back_btn=findViewById(R.id.back_css_btn_id);

        //ClicListener
        html_basic_btn.setOnClickListener(this);
        html_advance_btn.setOnClickListener(this);
        css_basic_btn.setOnClickListener(this);
        css_adv_btn.setOnClickListener(this);
        css3_btn.setOnClickListener(this);
        java_basic_btn.setOnClickListener(this);
        java_obj_btn.setOnClickListener(this);
        java_adv_btn.setOnClickListener(this);
        sql_basic_btn.setOnClickListener(this);
        sql_adv_btn.setOnClickListener(this);
        php_basic_btn.setOnClickListener(this);
        php_advance_btn.setOnClickListener(this);
        php_func_btn.setOnClickListener(this);
        python_card.setOnClickListener(this);
        c_card.setOnClickListener(this);
        back_btn.setOnClickListener(this);



        // getExtras returns null when the intent was started without extras, so the check guards
        // the getString call.
        Bundle extras=getIntent().getExtras();
        value=extras != null ? extras.getString("kay") : null;
        if (value !=null)
        {

            // Skipped for a null key so SetupOptions can call equalsIgnoreCase without its own
            // null check; with no key the cards keep whatever visibility the layout gives them.
            SetupOptions();

        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view)

    {
        // Each id is tested in its own if statement, and because the ids are distinct, at most one
        // branch fires per tap. For example, tapping the row with id css3_linear_id launches
        // ProgramMainActivity with "kay" set to "css3".
        if(view.getId()==R.id.html_basic_linear_id)
        {
            Intent intent = new Intent(this, ProgramMainActivity.class);
            // Uses the same extra name this activity reads in onCreate, but carries a topic key
            // rather than a language key; the basic HTML row sends "html" and the advanced one
            // "html2".
            intent.putExtra("kay","html");
            startActivity(intent);
        }
        // html advance
        if(view.getId()==R.id.html_advanc_linear_id)
        {
            Intent intent = new Intent(this, ProgramMainActivity.class);
            intent.putExtra("kay","html2");
            startActivity(intent);
        }

        ///css basic
        if(view.getId()==R.id.css_basic_linear_id)
        {
            Intent intent = new Intent(this, ProgramMainActivity.class);
            intent.putExtra("kay","css1");
            startActivity(intent);
        }

        ///css advance
        if(view.getId()==R.id.css_advanc_linear_id)
        {
            Intent intent = new Intent(this, ProgramMainActivity.class);
            intent.putExtra("kay","css2");
            startActivity(intent);
        }

        ///css3
        if(view.getId()==R.id.css3_linear_id)
        {
            Intent intent = new Intent(this, ProgramMainActivity.class);
            intent.putExtra("kay","css3");
            startActivity(intent);
        }


        // java basic Linear layout
        if(view.getId()==R.id.java_basic_linear_id)
        {
            Intent intent = new Intent(this, ProgramMainActivity.class);
            intent.putExtra("kay","javabasic");
            startActivity(intent);
        }

        // java Object Linear layout
        if(view.getId()==R.id.java_Object_linear_id)
        {
            Intent intent = new Intent(this, ProgramMainActivity.class);
            intent.putExtra("kay","javaobj");
            startActivity(intent);
        }

        // java advance/loops Linear layout
        if(view.getId()==R.id.java_advanc_linear_id)
        {
            Intent intent = new Intent(this, ProgramMainActivity.class);
            intent.putExtra("kay","javaadv");
            startActivity(intent);
        }

        // SQL basic Linear layout
        if(view.getId()==R.id.sql_basic_linear_id)
        {
            Intent intent = new Intent(this, ProgramMainActivity.class);
            intent.putExtra("kay","sqlbasic");
            startActivity(intent);
        }

        // SQL advance Linear layout
        if(view.getId()==R.id.sql_advanc_linear_id)
        {
            Intent intent = new Intent(this, ProgramMainActivity.class);
            intent.putExtra("kay","sqladv");
            startActivity(intent);
        }

        // php basic Linear layout
        if(view.getId()==R.id.php_basic_linear_id)
        {
            Intent intent = new Intent(this, ProgramMainActivity.class);
            intent.putExtra("kay","phpbasic");
            startActivity(intent);
        }

        // php function Linear layout
        if(view.getId()==R.id.php_function_linear_id)
        {
            Intent intent = new Intent(this, ProgramMainActivity.class);
            intent.putExtra("kay","phpfunc");
            startActivity(intent);
        }

        // php advance/loops Linear layout
        if(view.getId()==R.id.php_advance_linear_id)
        {
            Intent intent = new Intent(this, ProgramMainActivity.class);
            intent.putExtra("kay","phpadv");
            startActivity(intent);
        }

        // python and C cards open their lesson lists directly
        if(view.getId()==R.id.card_python_option_id)
        {
            // Python and C have no topic rows, so the whole card acts as the button and sends the
            // language key itself, "python" or "C".
            Intent intent = new Intent(this, ProgramMainActivity.class);
            intent.putExtra("kay","python");
            startActivity(intent);
        }
        if(view.getId()==R.id.card_C_option_id)
        {
            Intent intent = new Intent(this, ProgramMainActivity.class);
            intent.putExtra("kay","C");
            startActivity(intent);
        }

        // Routes through onBackPressed, which only calls the default handling, so this button
        // behaves like the system back key.
        if(view.getId()==R.id.back_css_btn_id){

            onBackPressed();
        }
    }

    /**
     * Compares case-insensitively, so "Java" and "JAVA" both select the java card. Each branch
     * makes one card visible, starts the fade on it and hides the other six. A key matching no
     * branch leaves every card untouched. The html test stands apart from the else-if chain, so
     * for "html" the chain still runs but matches nothing.
     */
    private void SetupOptions() {
        // Show only the card of the chosen language
        if (value.equalsIgnoreCase("html")){

            html_card.setVisibility(View.VISIBLE);
            css_card.setVisibility(View.GONE);
            java_card.setVisibility(View.GONE);
            html_card.startAnimation(fade);
            php_card.setVisibility(View.GONE);
            sql_card.setVisibility(View.GONE);
            python_card.setVisibility(View.GONE);
            c_card.setVisibility(View.GONE);

        }

        // Example: value "sql" fails this test and the java test, then shows sql_card, fades it in
        // and sets the html, css, java, php, python and C cards to GONE.
        if (value.equalsIgnoreCase("css")) {

            css_card.setVisibility(View.VISIBLE);
            css_card.startAnimation(fade);
            html_card.setVisibility(View.GONE);
            java_card.setVisibility(View.GONE);
            php_card.setVisibility(View.GONE);
            sql_card.setVisibility(View.GONE);
            python_card.setVisibility(View.GONE);
            c_card.setVisibility(View.GONE);


        } else if (value.equalsIgnoreCase("java")) {
            java_card.setVisibility(View.VISIBLE);
            java_card.startAnimation(fade);
            html_card.setVisibility(View.GONE);
            css_card.setVisibility(View.GONE);
            php_card.setVisibility(View.GONE);
            sql_card.setVisibility(View.GONE);
            python_card.setVisibility(View.GONE);
            c_card.setVisibility(View.GONE);

        } else if (value.equalsIgnoreCase("sql")) {
            sql_card.setVisibility(View.VISIBLE);
            sql_card.startAnimation(fade);
            html_card.setVisibility(View.GONE);
            css_card.setVisibility(View.GONE);
            java_card.setVisibility(View.GONE);
            php_card.setVisibility(View.GONE);
            python_card.setVisibility(View.GONE);
            c_card.setVisibility(View.GONE);

        } else if (value.equalsIgnoreCase("php")) {
            php_card.setVisibility(View.VISIBLE);
            php_card.startAnimation(fade);
            html_card.setVisibility(View.GONE);
            sql_card.setVisibility(View.GONE);
            css_card.setVisibility(View.GONE);
            java_card.setVisibility(View.GONE);
            python_card.setVisibility(View.GONE);
            c_card.setVisibility(View.GONE);

        } else if (value.equalsIgnoreCase("c")) {
            // Compared ignoring case, so either "c" or the uppercase "C" that onClick sends from
            // the C card matches here.
            c_card.setVisibility(View.VISIBLE);
            c_card.startAnimation(fade);
            python_card.setVisibility(View.GONE);
            html_card.setVisibility(View.GONE);
            php_card.setVisibility(View.GONE);
            sql_card.setVisibility(View.GONE);

            css_card.setVisibility(View.GONE);
            java_card.setVisibility(View.GONE);
        } else if (value.equalsIgnoreCase("python")) {
            // The python card has no topic buttons; tapping the card opens its lesson list.
            python_card.setVisibility(View.VISIBLE);
            python_card.startAnimation(fade);
            c_card.setVisibility(View.GONE);
            html_card.setVisibility(View.GONE);
            php_card.setVisibility(View.GONE);
            sql_card.setVisibility(View.GONE);

            css_card.setVisibility(View.GONE);
            java_card.setVisibility(View.GONE);
        }

    }

    /**
     * Adds nothing to the default back handling; the back button in onClick routes here as well.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }
    ////////////////////////////Ads implement//////////////////////////////////
    private void AdsImplement(){// Build Ads
        // Turns test ads off, so the SDK requests live ads rather than test ones.
        StartAppSDK.setTestAdsEnabled(false);

        //Auto Ads ==>
        StartAppAd.setAutoInterstitialPreferences(
                new AutoInterstitialPreferences()
                        .setSecondsBetweenAds(6));
        // Runs on every onCreate, so each time this screen is created, including after a
        // configuration change recreates it, an ad display is requested.
        StartAppAd.showAd(this);
        // The banner view lives in activity_css, which is why this method needs setContentView to
        // have run first.
        Banner banner = findViewById(R.id.startAppBanner);
        banner.loadAd();
        banner.showBanner();
    }

}
