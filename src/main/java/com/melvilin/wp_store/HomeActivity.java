/*
 * Builds the home screen of a catalogue app. It wires category, menu and notification views to
 * navigation, feeds a notification list from the Realtime Database "update" node, and shows a
 * marquee notice from a second, legacy Firebase listener. onCreate runs AdsImplement, then
 * Implements, which looks up views and attaches the notice listener, then adds the click handlers
 * and an install-source check. onStart and onStop attach and detach the list listener, and
 * onDestroy removes the notice listener and releases the alert sound. State is shared through the
 * private "store_value" preferences file, which the login button clears entirely.
 */
package com.melvilin.wp_store;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import angtrim.com.fivestarslibrary.FiveStarsDialog;
import angtrim.com.fivestarslibrary.NegativeReviewListener;
import angtrim.com.fivestarslibrary.ReviewListener;

import com.airbnb.lottie.LottieAnimationView;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.melvilin.wp_store.adapter.CustomAdapter;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.adsbase.AutoInterstitialPreferences;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends AppCompatActivity implements NegativeReviewListener, ReviewListener, View.OnClickListener {

    private final String TAG = HomeActivity.class.getSimpleName();
    TextView msg_txt,more_btn;
    ImageButton notifyClose_btn,menu_btn_img,aboutHom_btn,browHom_btn,playHom_btn;
    LottieAnimationView lottieAnimationView;
    ScrollView all_dataScrollList;
    LinearLayout notify_layout,menu_layout;
    CardView notify_cardView,menu_cardView;
    Animation fade,fade_open,left_in;
    /**
     * Set once in onCreate. onStart reads it, so onCreate must always run first. updateListener
     * keeps the live handle so onStop can detach exactly the listener that onStart attached.
     */
    DatabaseReference databaseReference;
    ValueEventListener updateListener;
    private CustomAdapter customAdapter;
    /**
     * Backing list handed to customAdapter. It is cleared and refilled in place on each database
     * change, so the adapter keeps seeing the same list object.
     */
    private List<Get_firebaseData> firebaseDatalist;
    ListView listView;
    TextView about_btn,privacy_btn,rate_btn,brows_btn,send_admin,login_btn;
    /**
     * Legacy-client reference and listener for the notice text. Both are created in Implements and
     * detached in onDestroy, so they live for the whole activity rather than only between start
     * and stop.
     */
    Firebase fireMsg;
    com.firebase.client.ValueEventListener msgListener;
    /**
     * noty_id set to "Skip" arms the one-time alert sound; fireValue equal to "check" turns on the
     * install-source check; installer holds the package that installed this app, or null when none
     * is recorded.
     */
    String noty_id,email,skip,userAuthID,getUri,fireValue,installer;
    /**
     * Created from a raw resource in onCreate, started at most once per pending alert, and
     * released in onDestroy.
     */
    MediaPlayer play;
    Context context;
    private OkHttpClient mClient;
    Response response;
    RequestBody fromBody;
    String retriveURL="http://backend.example/Apps/wp_login/AppData.php";


    TextView cat1,cat2,cat3,cat4,cat5;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Created before any listener exists, because the database callback in onStart may call
        // start on it.
        play= MediaPlayer.create(this,R.raw.alart);

            // AdsImplement needs the content view for the banner. Implements must run before the
            // code below, because login_btn and cat1 to cat5 are only looked up there.
            AdsImplement();
            Implements();

            // All preference reads use defaults, so a missing key gives "Data not found" rather
            // than null, and trim is always safe.
            SharedPreferences sharedPreferences=getSharedPreferences("store_value",HomeActivity.MODE_PRIVATE);
        if (sharedPreferences.contains("Uri")){
            getUri=sharedPreferences.getString("Uri","Data not found").trim();
        }
        // getUri and fireValue stay null when their keys are absent. A null fireValue skips the
        // whole install-source check further down.
        if(sharedPreferences.contains("checking")){

            fireValue=sharedPreferences.getString("checking","Data not found").trim();
        }


        databaseReference = FirebaseDatabase.getInstance().getReference("update");



        firebaseDatalist =  new ArrayList<>();
        customAdapter =new CustomAdapter(this,firebaseDatalist);

        listView =findViewById(R.id.listView_id);

        // Read without a contains check. The default keeps noty_id non-null, so the
        // equalsIgnoreCase call in the database callback cannot meet a null.
        noty_id=sharedPreferences.getString("noty_id","Data not found").trim();

        if (sharedPreferences.contains("Skip")){
            userAuthID=sharedPreferences.getString("Skip","Data not found").trim();

            if (userAuthID !=null){
                // Only the exact value "sing", in any case, hides the login button. A missing key
                // or any other stored value leaves it visible.
                if (userAuthID.equalsIgnoreCase("sing")){
                    login_btn.setVisibility(TextView.GONE);
                }
            }
        }



        // Each tile or category below starts another screen and then finishes this one, so back
        // navigation from there does not return here.
        findViewById(R.id.programLearn_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent=new Intent(HomeActivity.this,ProgramActivity.class);
                startActivity(intent);
                finish();

            }
        });

        // The category handlers differ only in the int "kay" and the string "blogs" extras they
        // pass. "blogs" is sent as the text "true" or "false", not as a boolean.
        findViewById(R.id.android_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(HomeActivity.this,MainActivity.class);
                intent.putExtra("kay",11);
                intent.putExtra("blogs","false");
                startActivity(intent);
                finish();
            }
        });

        findViewById(R.id.androidSolve_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(HomeActivity.this,MainActivity.class);
                intent.putExtra("kay",12);
                intent.putExtra("blogs","true");
                startActivity(intent);
                finish();
            }
        });

        cat1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(HomeActivity.this,MainActivity.class);
                intent.putExtra("kay",1);
                intent.putExtra("blogs","false");
                startActivity(intent);
                finish();
            }
        });

        cat2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(HomeActivity.this,MainActivity.class);
                intent.putExtra("kay",2);
                intent.putExtra("blogs","false");
                startActivity(intent);
                finish();
            }
        });

        cat3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(HomeActivity.this,MainActivity.class);
                intent.putExtra("kay",0);
                intent.putExtra("blogs","true");
                startActivity(intent);
                finish();
            }
        });

        cat4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(HomeActivity.this,MainActivity.class);
                intent.putExtra("kay",4);
                intent.putExtra("blogs","false");
                startActivity(intent);
                finish();
            }
        });

        cat5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(HomeActivity.this,MainActivity.class);
                intent.putExtra("blogs","true");
                intent.putExtra("kay",15);
                startActivity(intent);
                finish();
            }
        });


        // setOnClickListener replaces the listener set in Implements, so a tap on login runs this
        // handler, not the activity's onClick.
        login_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent=new Intent(HomeActivity.this,LoginActivity.class);


                //sign out: clear stored login data

                SharedPreferences sharedPreferences=getSharedPreferences("store_value",HomeActivity.MODE_PRIVATE);
                SharedPreferences.Editor editor=sharedPreferences.edit();
                // clear removes every key in the file, including Skip, noty_id and checking.
                // commit writes synchronously, before LoginActivity starts.
                editor.clear();
                editor.commit();

                startActivity(intent);
                // finishAffinity closes every activity in this task, so back from the login screen
                // cannot reach the signed-in screens.
                finishAffinity();
            }
        });




      // Asks the package manager which store installed this app. The result is null for sideloaded
      // or adb installs.
      installer=getPackageManager().getInstallerPackageName(getPackageName());
        if(fireValue !=null) {
            if (fireValue.equalsIgnoreCase("check") && installer != null) {

                // Only the Play Store installer package counts as an accepted source. Any other
                // non-null installer gets the blocking dialog.
                if (installer.equalsIgnoreCase("com.android.vending")) {

                    Toast.makeText(HomeActivity.this, "Welcome! Do your best :)", Toast.LENGTH_SHORT).show();
                } else {
                    // Non-cancellable, so the user must pick a button. Install opens the store
                    // listing and finishes this activity; Never cancels the dialog and closes the
                    // whole task.
                    AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
                    builder.setMessage("Please Install From PlayStore & Learn Properly")
                            .setCancelable(false)
                            .setPositiveButton("Install", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/" + "details?id=" + getPackageName()));
                                    startActivity(intent);
                                    finish();
                                }
                            })
                            .setNegativeButton("Never", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                    finishAffinity();
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();

                }





                    } else if(fireValue.equalsIgnoreCase("check")){

                // Reached when the check is on but installer is null. The same dialog is shown as
                // for an unknown installer.
                AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
                builder.setMessage("Please Install From PlayStore & Learn Properly")
                        .setCancelable(false)
                        .setPositiveButton("Install", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/" + "details?id=" + getPackageName()));
                                startActivity(intent);
                                finish();
                            }
                        })
                        .setNegativeButton("Never", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                finishAffinity();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
            }
        }






        }



    /**
     * A new listener is added on every onStart and removed again in onStop, so one listener at a
     * time fires for a change.
     */
    @Override
    protected void onStart() {

        // The callback runs once with the current data right after it is attached, then again on
        // each change under "update".
        updateListener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // The list is cleared first so a refresh never duplicates entries. Inserting each
                // child at index 0 reverses snapshot order: children A, B, C are shown as C, B, A.
                firebaseDatalist.clear();
                for (DataSnapshot postSnapShot : dataSnapshot.getChildren()){
                   Get_firebaseData firebaseData = postSnapShot.getValue(Get_firebaseData.class);
                   firebaseDatalist.add(0,firebaseData);
                }

                // The same adapter over the same list is set again on each change, which redraws
                // the list with the new contents.
                listView.setAdapter(customAdapter);
                // "Skip" in noty_id marks a pending alert. The sound plays once and "Done" is
                // stored, in the field too, so later updates in this same instance stay silent.
                if (noty_id.equalsIgnoreCase("Skip")){

                    play.start();
                    SharedPreferences sharedPreferences=getSharedPreferences("store_value",HomeActivity.MODE_PRIVATE);
                    SharedPreferences.Editor editor=sharedPreferences.edit();
                    editor.putString("noty_id","Done");
                    editor.commit();
                    noty_id="Done";
                }

                // The click listener is replaced on each data change. Because it reads listView at
                // click time, it always sees the current list.
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The item comes from the adapter, so the position maps into the reversed
                        // firebaseDatalist.
                        Get_firebaseData itemValue = (Get_firebaseData) listView.getItemAtPosition(position);

                        // Resets the notification panel to its closed state, the same as the close
                        // button, so it is closed when the user returns.
                        menu_btn_img.setEnabled(true);
                        lottieAnimationView.setVisibility(LottieAnimationView.VISIBLE);
                        notifyClose_btn.setVisibility(ImageButton.GONE);
                        notify_layout.setVisibility(LinearLayout.GONE);

                        // Every field goes to MainActivity2 as a String. The download total is a
                        // fixed "0" and "v" is "noty", which marks where the screen was opened
                        // from.
                        String itemName =itemValue.getName().toString();
                        String itemversion =itemValue.getVersion().toString();
                        String itemdes =itemValue.getDescrip().toString();
                        String itemImage =itemValue.getImage().toString();
                        String itemLink =itemValue.getLink().toString();
                        String itemID =itemValue.getData().toString();

                        Intent intent = new Intent(HomeActivity.this, MainActivity2.class);
                        intent.putExtra("idsend", itemID);
                        intent.putExtra("namesend", itemName);
                        intent.putExtra("subtitlesend", itemversion);
                        intent.putExtra("descriptionsend", itemdes);
                        intent.putExtra("imagesend", itemImage);
                        intent.putExtra("linksend", itemLink);
                        intent.putExtra("downtot_send", "0");
                        intent.putExtra("blogs", "false");
                        intent.putExtra("v", "noty");
                        startActivity(intent);
                    }
                });



            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });



        // A fresh rating dialog is built on each onStart. This activity receives both the
        // negative-review and review callbacks, which only log the value.
        FiveStarsDialog f=new FiveStarsDialog(this,"support@mail.example");

        f.setRateText("Please Rate Your Best....")
                .setTitle("App Rating")
                .setForceMode(true)
                .setUpperBound(2)
                .setNegativeReviewListener(this)
                .setReviewListener(this)
                .showAfter(2);




        // super.onStart runs after the listener and the dialog are set up, not before them.
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Detaching here pairs with onStart, so no list update reaches a stopped activity and a
        // restart does not stack listeners.
        databaseReference.removeEventListener(updateListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The notice listener was attached in Implements during onCreate, so it is removed here at
        // the matching end of the lifecycle, along with the media player.
        fireMsg.removeEventListener(msgListener);
        play.release();
    }

    @Override
    public void onNegativeReview(int i) {

        // Only logs the value passed by the rating dialog. No other state changes.
        Log.d(TAG,"Negative review "+i);

    }

    @Override
    public void onReview(int i) {
        Log.d(TAG,"Review "+i);
    }




    /**
     * Replaces the default back action with a non-cancellable confirmation. Yes closes every
     * activity in the task through finishAffinity; No only dismisses the dialog.
     */
    @Override
    public void onBackPressed() {

        AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
        builder.setMessage("Are you sure you want to Exit?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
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
     * Shared handler for the views registered in Implements. Each branch tests a distinct id, so a
     * click runs at most one branch even though the chain uses separate if statements.
     */
    @Override
    public void onClick(View view) {
        // Opening the menu disables the animation view, so the notification panel cannot be opened
        // on top of it. The menu button hides until the menu closes.
        if (view.getId() == R.id.menu_btn_id) {
            lottieAnimationView.setEnabled(false);

            menu_cardView.startAnimation(left_in);
            menu_layout.setVisibility(LinearLayout.VISIBLE);

            notify_layout.setVisibility(LinearLayout.GONE);
            menu_btn_img.setVisibility(ImageButton.GONE);

        }
        // Every menu entry closes the menu and restores the menu button and animation view before
        // it acts. The about screen does not finish this activity, so back returns here.
        if (view.getId() == R.id.about_btn_id) {

            lottieAnimationView.setEnabled(true);

            menu_layout.setVisibility(LinearLayout.GONE);
            menu_btn_img.setVisibility(ImageButton.VISIBLE);

            Intent intent=new Intent(this,BrowsActivity.class);
            intent.putExtra("about","about");
            startActivity(intent);



        }if (view.getId() == R.id.privacy_btn_id) {

            lottieAnimationView.setEnabled(true);

            menu_layout.setVisibility(LinearLayout.GONE);
            menu_btn_img.setVisibility(ImageButton.VISIBLE);

            Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("https://docs.example/privacy-policy"));
            startActivity(intent);



        }if (view.getId() == R.id.admin_btn_id) {

            lottieAnimationView.setEnabled(true);

            menu_layout.setVisibility(LinearLayout.GONE);
            menu_btn_img.setVisibility(ImageButton.VISIBLE);

            // Builds a plain-text send intent with a fixed recipient, subject and prompt body.
            // setPackage limits the target to one mail app package, and the chooser wraps it.
            Intent i = new Intent(Intent.ACTION_SEND);
            i.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
            i.putExtra(Intent.EXTRA_SUBJECT, "Wordpress Store Helpline");
            i.putExtra(Intent.EXTRA_TEXT   , "Enter your specific problems or suggestions. 1. Name of Themes or Plugins. 2. What's the problems.");
            i.setType("text/plain");
            i.setPackage("com.google.android.gm");

            startActivity(Intent.createChooser(i, "Send mail"));





        }if (view.getId() == R.id.rate_btn_id) {

            lottieAnimationView.setEnabled(true);

            menu_layout.setVisibility(LinearLayout.GONE);
            menu_btn_img.setVisibility(ImageButton.VISIBLE);

            Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("http://play.google.com/store/apps/"+"details?id="+getPackageName()));
            startActivity(intent);



        }if (view.getId() == R.id.more_btn_id) {

            lottieAnimationView.setEnabled(true);

            menu_layout.setVisibility(LinearLayout.GONE);
            menu_btn_img.setVisibility(ImageButton.VISIBLE);

            // If no activity handles the developer page link, ActivityNotFoundException is caught
            // and the app's own store listing is opened instead.
            try {

                Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("http://play.google.com/store/apps/"+"dev?id=YOUR_DEVELOPER_ID"));
                startActivity(intent);

            }catch (ActivityNotFoundException j){

                // This fallback startActivity is not inside a try, so a device that cannot open
                // either link still throws here.
                Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("http://play.google.com/store/apps/"+"details?id="+getPackageName()));
                startActivity(intent);
            }




        }
        // Opening the notification panel disables the menu button, the mirror of the menu branch,
        // so at most one overlay is open. The animation view hides and the close button appears.
        if (view.getId() == R.id.animationView_id) {
            menu_btn_img.setEnabled(false);
            notify_cardView.startAnimation(fade_open);
            lottieAnimationView.setVisibility(LottieAnimationView.GONE);
            notifyClose_btn.setVisibility(ImageButton.VISIBLE);
            notify_layout.setVisibility(LinearLayout.VISIBLE);
        }if (view.getId() == R.id.closeNotify_btn_id) {
            menu_btn_img.setEnabled(true);
            lottieAnimationView.setVisibility(LottieAnimationView.VISIBLE);
            notifyClose_btn.setVisibility(ImageButton.GONE);
            notify_layout.setVisibility(LinearLayout.GONE);

        }if (view.getId() == R.id.notify_layout_id) {
            menu_btn_img.setEnabled(true);
            lottieAnimationView.setVisibility(LottieAnimationView.VISIBLE);
            notifyClose_btn.setVisibility(ImageButton.GONE);
            notify_layout.setVisibility(LinearLayout.GONE);

        }
        // Tapping outside the menu card dismisses the menu and re-enables both the menu button and
        // the animation view.
        if (view.getId() == R.id.menu_layout_id) {
            menu_layout.setVisibility(LinearLayout.GONE);
            menu_btn_img.setEnabled(true);
            lottieAnimationView.setEnabled(true);
            menu_btn_img.setVisibility(ImageButton.VISIBLE);

        }if (view.getId() == R.id.brows_btn_id) {
            menu_layout.setVisibility(LinearLayout.GONE);
            menu_btn_img.setEnabled(true);
            lottieAnimationView.setEnabled(true);
            menu_btn_img.setVisibility(ImageButton.VISIBLE);

            // The browse entries pass "null" as text, not a null value, and finish this activity.
            // The about and game entries keep it on the back stack.
            Intent intent=new Intent(this,BrowsActivity.class);
            intent.putExtra("about","null");
            startActivity(intent);
            finish();

        }if (view.getId() == R.id.browHom_id) {
            menu_layout.setVisibility(LinearLayout.GONE);
            menu_btn_img.setEnabled(true);
            lottieAnimationView.setEnabled(true);
            menu_btn_img.setVisibility(ImageButton.VISIBLE);

            Intent intent=new Intent(this,BrowsActivity.class);
            intent.putExtra("about","null");
            startActivity(intent);
            finish();

        }if (view.getId() == R.id.aboutHom_id) {
            lottieAnimationView.setEnabled(true);

            menu_layout.setVisibility(LinearLayout.GONE);
            menu_btn_img.setVisibility(ImageButton.VISIBLE);

            Intent intent=new Intent(this,BrowsActivity.class);
            intent.putExtra("about","about");
            startActivity(intent);
        }if (view.getId() == R.id.playHom_id) {
            lottieAnimationView.setEnabled(true);

            menu_layout.setVisibility(LinearLayout.GONE);
            menu_btn_img.setVisibility(ImageButton.VISIBLE);

           Intent intent=new Intent(this,BrowsActivity.class);
            // The "about" extra selects what BrowsActivity shows: "about", "null" or "game".
            intent.putExtra("about","game");
            startActivity(intent);



        }


    }

    /**
     * The system calls this only for configuration changes the activity handles itself. Both the
     * landscape case and the default case run the same check.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        int orientation = newConfig.orientation;
        switch(orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:

                // Written as "check".equalsIgnoreCase(fireValue), so a null fireValue is simply
                // false and does not throw.
                if("check".equalsIgnoreCase(fireValue)){
                    // Unlike onCreate, only a null installer brings up the dialog. Any non-null
                    // installer, including the Play Store, gets the short toast instead.
                    if(installer == null){

                    AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
                    builder.setMessage("Please Install From PlayStore & Learn Properly")
                            .setCancelable(false)
                            .setPositiveButton("Install", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/" + "details?id=" + getPackageName()));
                                    startActivity(intent);
                                    finish();
                                }
                            })
                            .setNegativeButton("Never", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                    // Here Never calls finish rather than finishAffinity, so only
                                    // this activity closes and not the whole task.
                                    finish();
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                    }else Toast.makeText(HomeActivity.this, "Install from Playstore", Toast.LENGTH_SHORT).show();
                }

                break;
            // Portrait, square and undefined orientations all land here and repeat the landscape
            // logic unchanged.
            default:
                if("check".equalsIgnoreCase(fireValue)){
                    if(installer == null){

                    AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
                    builder.setMessage("Please Install From PlayStore & Learn Properly")
                            .setCancelable(false)
                            .setPositiveButton("Install", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/" + "details?id=" + getPackageName()));
                                    startActivity(intent);
                                    finish();
                                }
                            })
                            .setNegativeButton("Never", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                    finish();
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                    }else Toast.makeText(HomeActivity.this, "Install from Playstore", Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }


    /**
     * Reads login state, loads animations, looks up every view field, registers this activity as
     * the click listener, and attaches the notice listener. onCreate relies on these fields being
     * set before it continues.
     */
    private void Implements() {

        final SharedPreferences sharedPreferences=getSharedPreferences("store_value",HomeActivity.MODE_PRIVATE);
        email=sharedPreferences.getString("email","Data not found").trim();

        skip=sharedPreferences.getString("Skip","Data not found").trim();
        // The default "Data not found" is not "sing", so a missing Skip key also shows the sign-in
        // toast.
        if (!skip.equalsIgnoreCase("sing")){
            Toast.makeText(this, "Please Sing In", Toast.LENGTH_SHORT).show();
        }


        // fade_open and left_in animate the notification and menu cards when they open. All three
        // animations are loaded before any click can use them.
        fade = AnimationUtils.loadAnimation(this,R.anim.anim1);
        fade_open = AnimationUtils.loadAnimation(this,R.anim.anim_open);
        left_in = AnimationUtils.loadAnimation(this,R.anim.anim_left);

        msg_txt =findViewById(R.id.msg_txt_id);
        notifyClose_btn =findViewById(R.id.closeNotify_btn_id);
        lottieAnimationView =findViewById(R.id.animationView_id);
        all_dataScrollList =findViewById(R.id.allData_scroll_id);
        notify_layout =findViewById(R.id.notify_layout_id);
        notify_cardView =findViewById(R.id.notify_Card_layout);
        menu_cardView =findViewById(R.id.menu_Card_layout);

        cat1 =findViewById(R.id.cat1_btn_id);
        cat2 =findViewById(R.id.cat2_btn_id);
        cat3 =findViewById(R.id.cat3_btn_id);
        cat4 =findViewById(R.id.cat4_btn_id);
        cat5 =findViewById(R.id.cat5_btn_id);

        more_btn =findViewById(R.id.more_btn_id);
        menu_btn_img =findViewById(R.id.menu_btn_id);

        about_btn =findViewById(R.id.about_btn_id);
        privacy_btn =findViewById(R.id.privacy_btn_id);
        rate_btn =findViewById(R.id.rate_btn_id);
        menu_layout =findViewById(R.id.menu_layout_id);

        brows_btn =findViewById(R.id.brows_btn_id);
        aboutHom_btn =findViewById(R.id.aboutHom_id);
        browHom_btn =findViewById(R.id.browHom_id);
        playHom_btn =findViewById(R.id.playHom_id);

        send_admin =findViewById(R.id.admin_btn_id);
        login_btn =findViewById(R.id.login_hom_btn_id);

        // Each of these views routes its clicks to onClick, which branches on the view id.
        // login_btn is later given its own listener in onCreate, which takes its place.
        more_btn.setOnClickListener(this);
        menu_btn_img.setOnClickListener(this);
        about_btn.setOnClickListener(this);
        privacy_btn.setOnClickListener(this);
        rate_btn.setOnClickListener(this);
        menu_layout.setOnClickListener(this);
        lottieAnimationView.setOnClickListener(this);
        notifyClose_btn.setOnClickListener(this);
        notify_layout.setOnClickListener(this);
        brows_btn.setOnClickListener(this);
        aboutHom_btn.setOnClickListener(this);
        browHom_btn.setOnClickListener(this);
        playHom_btn.setOnClickListener(this);
        send_admin.setOnClickListener(this);
        login_btn.setOnClickListener(this);

        //firebase part: show the notice message
        Firebase.setAndroidContext(getApplicationContext());
        // setAndroidContext on the line above must run before this legacy client reference is
        // created. The reference points at the notice message node.
        fireMsg=new Firebase("https://YOUR_PROJECT_ID.firebaseio.com/link/App/WordPressStoreEnable/MSG");
        msgListener = fireMsg.addValueEventListener(new com.firebase.client.ValueEventListener() {
            @Override
            public void onDataChange(com.firebase.client.DataSnapshot dataSnapshot) {
                // The node is read as a String. Each change replaces the notice text, and an empty
                // node gives null, which the TextView shows as blank.
                String msg=dataSnapshot.getValue(String.class);
                msg_txt.setText(msg);
                // A TextView marquee only scrolls while the view is selected, so setting selected
                // starts the scrolling notice.
                msg_txt.setSelected(true);


            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });



    }

    /**
     * Needs the content view already set, because the banner is looked up by id, so onCreate calls
     * it after setContentView.
     */
    private void AdsImplement() {// StartApp ads
        boolean showTestAds = false;
        // Test ads are turned off through a local flag. Changing showTestAds to true is the only
        // edit needed to turn them on.
        StartAppSDK.setTestAdsEnabled(showTestAds);

        // The six-second interval is set first, and then automatic interstitials are switched off,
        // so the interval only applies if they are turned back on.
        StartAppAd.setAutoInterstitialPreferences(new AutoInterstitialPreferences()
                .setSecondsBetweenAds(6));
        StartAppAd.disableAutoInterstitial();
        Banner banner = findViewById(R.id.startAppBanner);
        // The banner loads its ad and is then shown. No load listener is attached, so a load
        // failure here has no visible effect on the rest of the screen.
        banner.loadAd();
        banner.showBanner();

    }


}
