/*
 * Runs a settings screen that loads saved values from the private "Prefs" SharedPreferences store
 * into fields and widgets, then lets the user change them before saving. Four integer settings are
 * changed one step at a time through buttons routed to onClick, each inside fixed bounds. Two
 * radio groups set iro (radio1 to radio8) and haikei (radio9 and radio10), and their click
 * handlers disable buttons so that iro 1 cannot pair with haikei 2 and iro 8 cannot pair with
 * haikei 1. OK writes every value plus the kaeta flag and closes; Cancel closes without writing,
 * so edits are dropped.
 */
package seldafen.hosinoatusi.anzan;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class SetActivity extends AppCompatActivity {
    /**
     * Views that display keta, kosuu, hayasa and ookisa; onClick refreshes each one whenever its
     * value changes.
     */
    public TextView tke,tko,th,to;
    /**
     * Only the step buttons in onClick apply bounds: keta stays within 1 to 5, kosuu 2 to 20,
     * hayasa 1 to 20 and ookisa 5 to 200.
     */
    public int keta;
    public int kosuu;
    public int hayasa;
    public int ookisa;
    public int iro;
    public int haikei;
    /**
     * Stays false unless OK is pressed, and then it is saved under "kaeta" with the other values.
     */
    public boolean kaeta;
    /**
     * Display copy of hayasa in whole units, recomputed after each change to hayasa.
     */
    public float sh;
    /*
    AdViewインスタンス
    */
    private AdView mAdView;

    /**
     * setContentView must run first, because readPreferences and every findViewById call below
     * look up widgets from this layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
    /*
    広告を読み込みます
    */
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // The ad request is sent right after initialize is called, without waiting for its
        // completion callback.
        mAdView = findViewById(R.id.adView);
        /*
        広告をロードする。
        リクエストを生成し、読み込む。
        */
        AdRequest adRequest = new AdRequest.Builder().build();

        mAdView.loadAd(adRequest);
        // Loads the fields before the text views below are filled from them, and sets the checked
        // state of the radio buttons.
        readPreferences();
        tke = findViewById(R.id.tke);
        tko = findViewById(R.id.tko);
        th = findViewById(R.id.th);
        to = findViewById(R.id.to);

        // hayasa is kept in tenths and shown with one decimal, e.g. 5 shows as "0.5" and 20 as
        // "2.0".
        sh=(float)hayasa/10;
        tke.setText(Integer.toString(keta));
        tko.setText(Integer.toString(kosuu));
        // String.format uses the default locale, so some locales show a comma, e.g. "0,5".
        th.setText(String.format("%.1f",sh));
        to.setText(Integer.toString(ookisa));
        // Applies the same disabling that the click handlers do, so the saved pair of iro and
        // haikei starts with its conflicting buttons already blocked.
        if(iro == 1) findViewById(R.id.radio10).setEnabled(false);
        else if(iro == 8) findViewById(R.id.radio9).setEnabled(false);
        if(haikei == 1) findViewById(R.id.radio8).setEnabled(false);
        else if(haikei == 2) findViewById(R.id.radio1).setEnabled(false);

        // iro 1 conflicts with haikei 2, so radio10 is disabled. radio9 is left as it is.
        findViewById(R.id.radio1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iro=1;
                findViewById(R.id.radio10).setEnabled(false);
            }
        });

        // Values 2 to 7 conflict with neither haikei choice, so radio2 to radio7 each re-enable
        // both radio9 and radio10.
        findViewById(R.id.radio2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iro=2;
                findViewById(R.id.radio9).setEnabled(true);
                findViewById(R.id.radio10).setEnabled(true);
            }
        });

        findViewById(R.id.radio3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iro=3;
                findViewById(R.id.radio9).setEnabled(true);
                findViewById(R.id.radio10).setEnabled(true);
            }
        });

        findViewById(R.id.radio4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iro=4;
                findViewById(R.id.radio9).setEnabled(true);
                findViewById(R.id.radio10).setEnabled(true);
            }
        });

        findViewById(R.id.radio5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iro=5;
                findViewById(R.id.radio9).setEnabled(true);
                findViewById(R.id.radio10).setEnabled(true);
            }
        });

        findViewById(R.id.radio6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iro=6;
                findViewById(R.id.radio9).setEnabled(true);
                findViewById(R.id.radio10).setEnabled(true);
            }
        });

        findViewById(R.id.radio7).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iro=7;
                findViewById(R.id.radio9).setEnabled(true);
                findViewById(R.id.radio10).setEnabled(true);
            }
        });

        // iro 8 conflicts with haikei 1, so radio9 is disabled. radio10 is left as it is.
        findViewById(R.id.radio8).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iro=8;
                findViewById(R.id.radio9).setEnabled(false);
            }
        });

        // haikei 1 blocks iro 8 and frees iro 1.
        findViewById(R.id.radio9).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                haikei=1;
                findViewById(R.id.radio1).setEnabled(true);
                findViewById(R.id.radio8).setEnabled(false);
            }
        });

        // haikei 2 blocks iro 1 and frees iro 8.
        findViewById(R.id.radio10).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                haikei=2;
                findViewById(R.id.radio1).setEnabled(false);
                findViewById(R.id.radio8).setEnabled(true);
            }
        });

    }

    /**
     * Dispatches on the clicked view's id. A step button only changes its value while the value
     * stays inside its bound, so pressing tasuh at hayasa 19 gives 20 and shows "2.0", and
     * pressing it again does nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tasuke:
                if(keta<5) {
                    keta=keta+1;
                    tke.setText(Integer.toString(keta));
                }
                break;
            case R.id.hikuke:
                if(keta>1) {
                    keta=keta-1;
                    tke.setText(Integer.toString(keta));
                }
                break;
            case R.id.tasuko:
                if(kosuu<20) {
                    kosuu=kosuu+1;
                    tko.setText(Integer.toString(kosuu));
                }
                break;
            case R.id.hikuko:
                if(kosuu>2) {
                    kosuu=kosuu-1;
                    tko.setText(Integer.toString(kosuu));
                }
                break;
            // hayasa counts tenths, so each press moves the shown value by 0.1 within 0.1 to 2.0.
            case R.id.tasuh:
                if(hayasa<20) {
                    hayasa=hayasa+1;
                    sh=(float)hayasa/10;
                    th.setText(String.format("%.1f",sh));
                }
                break;
            case R.id.hikuh:
                if(hayasa>1) {
                    hayasa=hayasa-1;
                    sh=(float)hayasa/10;
                    th.setText(String.format("%.1f",sh));
                }
                break;
            case R.id.tasuo:
                if(ookisa<200) {
                    ookisa=ookisa+1;
                    to.setText(Integer.toString(ookisa));
                }
                break;
            case R.id.hikuo:
                if(ookisa>5) {
                    ookisa=ookisa-1;
                    to.setText(Integer.toString(ookisa));
                }
                break;
            // Closes without writing, so fields changed here are lost and the stored values stay
            // as they were.
            case R.id.bcan:
                finish();
                break;
            // kaeta is set before writePreferences so that the saved flag is true.
            case R.id.bok:
                kaeta=true;
                writePreferences();
                finish();
                break;
        }
    }
    /**
     * Each default is used when its key has never been written. The defaults agree with each
     * other: iro 2 and haikei 1 match radio2 and radio9 being checked.
     */
    void readPreferences( ) {
        SharedPreferences p = getSharedPreferences("Prefs",MODE_PRIVATE);
        ((CheckBox)findViewById(R.id.cboto)).setChecked(p.getBoolean("cboto",true));
        ((CheckBox)findViewById(R.id.cbsin)).setChecked(p.getBoolean("cbsin",false));
        // Values are read without range checks, so the bounds in onClick apply only to later
        // button presses.
        keta=p.getInt("keta",1);
        kosuu=p.getInt("kosuu",5);
        hayasa=p.getInt("hayasa",5);
        ookisa=p.getInt("ookisa",80);
        iro=p.getInt("iro",2);
        haikei=p.getInt("haikei",1);
        ((CompoundButton)findViewById(R.id.radio1)).setChecked(p.getBoolean("radio1",false));
        ((CompoundButton)findViewById(R.id.radio2)).setChecked(p.getBoolean("radio2",true));
        ((CompoundButton)findViewById(R.id.radio3)).setChecked(p.getBoolean("radio3",false));
        ((CompoundButton)findViewById(R.id.radio4)).setChecked(p.getBoolean("radio4",false));
        ((CompoundButton)findViewById(R.id.radio5)).setChecked(p.getBoolean("radio5",false));
        ((CompoundButton)findViewById(R.id.radio6)).setChecked(p.getBoolean("radio6",false));
        ((CompoundButton)findViewById(R.id.radio7)).setChecked(p.getBoolean("radio7",false));
        ((CompoundButton)findViewById(R.id.radio8)).setChecked(p.getBoolean("radio8",false));
        ((CompoundButton)findViewById(R.id.radio9)).setChecked(p.getBoolean("radio9",true));
        ((CompoundButton)findViewById(R.id.radio10)).setChecked(p.getBoolean("radio10",false));
    }

    /**
     * Saves the checkbox and radio states as read from the widgets, and the numbers from the
     * fields. readPreferences reads back the same keys.
     */
    void writePreferences() {
        SharedPreferences p = getSharedPreferences("Prefs",MODE_PRIVATE);
        SharedPreferences.Editor e = p.edit();
        e.putBoolean("cboto",((CheckBox)findViewById(R.id.cboto)).isChecked());
        e.putBoolean("cbsin",((CheckBox)findViewById(R.id.cbsin)).isChecked());
        e.putInt("keta",keta);
        e.putInt("kosuu",kosuu);
        e.putInt("hayasa",hayasa);
        e.putInt("ookisa",ookisa);
        e.putInt("iro",iro);
        e.putInt("haikei",haikei);
        e.putBoolean("radio1",((CompoundButton)findViewById(R.id.radio1)).isChecked());
        e.putBoolean("radio2",((CompoundButton)findViewById(R.id.radio2)).isChecked());
        e.putBoolean("radio3",((CompoundButton)findViewById(R.id.radio3)).isChecked());
        e.putBoolean("radio4",((CompoundButton)findViewById(R.id.radio4)).isChecked());
        e.putBoolean("radio5",((CompoundButton)findViewById(R.id.radio5)).isChecked());
        e.putBoolean("radio6",((CompoundButton)findViewById(R.id.radio6)).isChecked());
        e.putBoolean("radio7",((CompoundButton)findViewById(R.id.radio7)).isChecked());
        e.putBoolean("radio8",((CompoundButton)findViewById(R.id.radio8)).isChecked());
        e.putBoolean("radio9",((CompoundButton)findViewById(R.id.radio9)).isChecked());
        e.putBoolean("radio10",((CompoundButton)findViewById(R.id.radio10)).isChecked());
        // Only this method writes "kaeta", and it is called only from the OK branch, where kaeta
        // is always true.
        e.putBoolean("kaeta",kaeta);
        // commit writes synchronously, so the values are stored before finish is called in
        // onClick.
        e.commit();
    }

}
