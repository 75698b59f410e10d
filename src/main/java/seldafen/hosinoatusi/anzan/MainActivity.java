/*
 * Runs a mental-arithmetic drill on one screen: a tap on tv5 picks random numbers, shows them one
 * at a time in tv4 on a timer and adds them into kotae as they appear, then lets the user type an
 * answer and judge it, or reveal the sum. Settings come from the "Prefs" shared preferences in
 * onCreate and in every onResume, which also applies text size and colors and drops the current
 * round when kaeta is set. The flags saisyo, teisi and mita decide which taps take effect. The
 * SoundPool is created in onResume and released in onPause, so those two calls must stay paired.
 */
package seldafen.hosinoatusi.anzan;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Also listens to the answer field et through TextWatcher, so that typing shows or hides the judge
 * label in tv7.
 */
public class MainActivity extends AppCompatActivity implements TextWatcher {


    /**
     * tv4 shows the running numbers and the revealed sum, tv5 to tv8 act as the start, replay,
     * judge and reveal buttons, and tv2 and tv9 hold the right or wrong marks.
     */
    public TextView tv2,tv4,tv5,tv6,tv7,tv8,tv9;
    public EditText et;
    private AdView mAdView;

    /**
     * saisyo is true before the first start, teisi is true whenever no numbers are running, mita
     * is true once the sum has been revealed or judged correct, kaeta mirrors the stored
     * settings-changed flag, and oto and sindou switch sound and vibration. Only oto and sindou
     * get explicit initial values here, and readPreferences overwrites both.
     */
    public boolean saisyo,oto= true,mita,kaeta,teisi,sindou =false;

    /**
     * keta, kosuu and hayasa are the digit, count and speed settings, ijou and miman bound the
     * random range, nokori counts the numbers still to show, kotae is the running sum, kinyuu is
     * the parsed answer, and kazu1 to kazu20 are the numbers of the current round.
     */
    public int iro,haikei,kosuu,hayasa,keta,ookisa,ijou,miman,nokori,kotae,kazu1,kazu2,kazu3,kazu4,kazu5,kazu6,kazu7,kazu8,kazu9,kazu10

            ,kinyuu,kazu11,kazu12,kazu13,kazu14,kazu15,kazu16,kazu17,kazu18,kazu19,kazu20;


    /**
     * Shared by idou, onResume and onDestroy; it stays null until the first run, which is why
     * every cancel checks for null first.
     */
    public Timer timer;
    public SoundPool mSoundPool;
    /**
     * Sample ids returned by SoundPool.load, valid only for the pool that loaded them, so they are
     * reloaded in each onResume.
     */
    public int oto1,oto2,oto3;
    public Intent intent;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below.
        setContentView(R.layout.activity_main);

        // InitializationStatus Java コードで広告を初期化
        MobileAds.initialize(this,new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {  }
        });
        // 広告のインスタンス　Adview Java コードで広告表示
        mAdView = findViewById(R.id.adView);

        //広告の読み込みAdRequestクラス  Java コードで広告表示
        AdRequest adRequest = new AdRequest.Builder().build();

        // AdViewオブジェクトにAdRequestを読み込ませた時 Java コードで広告表示
        mAdView.loadAd(adRequest);

        //音をメディア音量にする
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        //設定画面と行き来するためにintent を定義
        intent = new Intent(this, SetActivity.class);
        //SharedPreferenceから読み取り
        readPreferences();

                    // Before the first start only tv5 reacts. teisi must start true, or tv5 could
                    // never begin a round.
                    saisyo=true;

                    teisi=true;

//TextViewの取得
        tv2=findViewById(R.id.tv2);
        tv4=findViewById(R.id.tv4);
        tv5=findViewById(R.id.tv5);
        tv6=findViewById(R.id.tv6);
        tv7=findViewById(R.id.tv7);
        tv8=findViewById(R.id.tv8);
        tv9=findViewById(R.id.tv9);


        et=findViewById(R.id.et);
        // From here on every change to et, including the setText(null) calls in onClick and
        // onResume, runs afterTextChanged.
        et.addTextChangedListener(this);






    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any text in et brings back the judge label and clears the old marks, and an empty field
        // hides the label, so judging is only offered when there is something to judge.
        if(et.length()>0){
            //判定の文字を表示
            tv7.setText(R.string.hantei);
            tv2.setText("");
            tv9.setText("");
        }else{
            tv7.setText("");
        }
    }


    public void onResume(){
        // A new pool is built on each resume because onPause releases the previous one, and
        // playing on a released pool would fail.
        super.onResume();

    //効果音を追加

        mSoundPool=new SoundPool(9, AudioManager.STREAM_MUSIC,0);
        oto1=mSoundPool.load(this,R.raw.batu,1);
        oto2=mSoundPool.load(this,R.raw.door,1);
        oto3=mSoundPool.load(this,R.raw.whi5u,1);
        //設定画面から戻った時に反映
        readPreferences();

        //TextViewの文字サイズを決定
        tv4.setTextSize(ookisa);

        //TextViewの文字色を決定
        if (iro==1){
            tv4.setTextColor(Color.WHITE);
            tv5.setTextColor(Color.WHITE);
            tv6.setTextColor(Color.WHITE);
            tv7.setTextColor(Color.WHITE);
            tv8.setTextColor(Color.WHITE);
        } else if(iro==2){
            tv4.setTextColor(Color.RED);
            tv5.setTextColor(Color.RED);
            tv6.setTextColor(Color.RED);
            tv7.setTextColor(Color.RED);
            tv8.setTextColor(Color.RED);
        } else if(iro==3){
            tv4.setTextColor(Color.GREEN);
            tv5.setTextColor(Color.GREEN);
            tv6.setTextColor(Color.GREEN);
            tv7.setTextColor(Color.GREEN);
            tv8.setTextColor(Color.GREEN);
        } else if(iro==4){
            tv4.setTextColor(Color.BLUE);
            tv5.setTextColor(Color.BLUE);
            tv6.setTextColor(Color.BLUE);
            tv7.setTextColor(Color.BLUE);
            tv8.setTextColor(Color.BLUE);
        } else if(iro==5){
            tv4.setTextColor(Color.YELLOW);
            tv5.setTextColor(Color.YELLOW);
            tv6.setTextColor(Color.YELLOW);
            tv7.setTextColor(Color.YELLOW);
            tv8.setTextColor(Color.YELLOW);
        } else if(iro==6){
            tv4.setTextColor(Color.MAGENTA);
            tv5.setTextColor(Color.MAGENTA);
            tv6.setTextColor(Color.MAGENTA);
            tv7.setTextColor(Color.MAGENTA);
            tv8.setTextColor(Color.MAGENTA);
        } else if(iro==7){
            tv4.setTextColor(Color.CYAN);
            tv5.setTextColor(Color.CYAN);
            tv6.setTextColor(Color.CYAN);
            tv7.setTextColor(Color.CYAN);
            tv8.setTextColor(Color.CYAN);
        }else if(iro==8){
            tv4.setTextColor(Color.BLACK);
            tv5.setTextColor(Color.BLACK);
            tv6.setTextColor(Color.BLACK);
            tv7.setTextColor(Color.BLACK);
            tv8.setTextColor(Color.BLACK);
        }


        //TextViewなど背景色を決定
        if (haikei==1) {
            tv4.setBackgroundColor(Color.BLACK);
            tv5.setBackgroundColor(Color.BLACK);
            tv6.setBackgroundColor(Color.BLACK);
            tv7.setBackgroundColor(Color.BLACK);
            tv8.setBackgroundColor(Color.BLACK);

        } else{
            tv4.setBackgroundColor(Color.WHITE);
            tv5.setBackgroundColor(Color.WHITE);
            tv6.setBackgroundColor(Color.WHITE);
            tv7.setBackgroundColor(Color.WHITE);
            tv8.setBackgroundColor(Color.WHITE);
        }


        // kaeta means the settings were changed. The current round is dropped, because its numbers
        // and kotae were made with the old digit and count settings, and a run still going is stopped.
        if (kaeta){
            //設定が変更されたのでリセットする
            if(timer!=null){
                timer.cancel();
            }
            saisyo=true;

            teisi=true;
            tv4.setText("");
            tv6.setText("");
            tv7.setText("");
            tv8.setText("");
            tv2.setText("");
            tv9.setText("");
            et.setText(null);
            // The field stays disabled until a new run ends, so no answer can be typed for a round
            // that no longer exists.
            et.setEnabled(false);

            kaeta=false;
            // Stores kaeta as false so later resumes do not reset the screen again until the
            // stored flag becomes true once more.
            writePreferences();
        }

    }




    public void onPause(){
        super.onPause();
        //効果音の解放
        mSoundPool.release();

    }

    public void onDestroy(){
        super.onDestroy();
        if(timer!=null){
            // Stops a run that may still be ticking, so no task touches the views after the
            // activity is gone.
            timer.cancel();
        }
    }

    /**
     * Builds a new round and then starts showing it; it is only called from the tv5 branch of
     * onClick, after teisi has been set to false.
     */
    public void junbi(){
        //桁数から数の範囲を決める
        if (keta ==1) {
            ijou=3;
            miman=30;
        }else if(keta==2) {
            ijou=10;
            miman=100;
        }else if(keta==3){
            ijou=100;
            miman=1000;
        }else if(keta ==4) {
            ijou=1000;
            miman=10000;
        }else{
            ijou=10000;
            miman=100000;
        }

        //ArrayListを作りそこに入れる

        ArrayList<Integer> nannbo=new ArrayList<>();
        // For keta 1 the list holds 27 values, 3 to 29, enough for the 20 taken below; for the
        // five-digit range it holds 90000.
        for(int yy=ijou;yy<miman;yy++){
            nannbo.add(yy);
        }
        // After shuffling, the first 20 entries are 20 different values from the range.
        Collections.shuffle(nannbo);
        kazu1=nannbo.get(0);
        kazu2=nannbo.get(1);
        kazu3=nannbo.get(2);
        kazu4=nannbo.get(3);
        kazu5=nannbo.get(4);
        kazu6=nannbo.get(5);
        kazu7=nannbo.get(6);
        kazu8=nannbo.get(7);
        kazu9=nannbo.get(8);
        kazu10=nannbo.get(9);
        kazu11=nannbo.get(10);
        kazu12=nannbo.get(11);
        kazu13=nannbo.get(12);
        kazu14=nannbo.get(13);
        kazu15=nannbo.get(14);
        kazu16=nannbo.get(15);
        kazu17=nannbo.get(16);
        kazu18=nannbo.get(17);
        kazu19=nannbo.get(18);
        kazu20=nannbo.get(19);

        //ケタ数を見て桁をさげる
        if(keta==1){
            // Dividing maps 3 to 29 onto 1 to 9, for example 29/3 = 9 and 3/3 = 1, so single
            // digits can repeat in a round because 3, 4 and 5 all become 1.
            kazu1=kazu1/3;
            kazu2=kazu2/3;
            kazu3=kazu3/3;
            kazu4=kazu4/3;
            kazu5=kazu5/3;
            kazu6=kazu6/3;
            kazu7=kazu7/3;
            kazu8=kazu8/3;
            kazu9=kazu9/3;
            kazu10=kazu10/3;
            kazu11=kazu11/3;
            kazu12=kazu12/3;
            kazu13=kazu13/3;
            kazu14=kazu14/3;
            kazu15=kazu15/3;
            kazu16=kazu16/3;
            kazu17=kazu17/3;
            kazu18=kazu18/3;
            kazu19=kazu19/3;
            kazu20=kazu20/3;
        }
        //少し遅らせる
        Handler handler = new Handler();
        // idou starts 100 ms later, on the UI thread, because the Handler is made on the thread
        // that runs onClick.
        handler.postDelayed(new Runnable() {
            public void run() {

                idou();
            }
        }, 100);

    }

    /**
     * Shows kosuu numbers from the stored kazu fields; tv6 calls it again to replay the same
     * numbers, which rebuilds the same kotae because the first tick resets the sum.
     */
    public void idou(){
        //文字を消す
        tv2.setText("");
        tv4.setText("");
        tv5.setText("");
        tv6.setText("");
        tv7.setText("");
        tv8.setText("");
        tv9.setText("");
        //繰り返し回数をセットしている
        nokori=kosuu;
    //1秒ほど遅らせる
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {


                // Cancelling first means a replay never leaves two timers writing to tv4 at the
                // same time.
                if(timer!=null){
                    timer.cancel();
                }


                timer = new Timer();
                // Made while this Runnable is running on the UI thread, so posts to it run there,
                // which TextView updates need; the TimerTask itself runs on the Timer's own
                // thread.
                final Handler handler = new Handler();
                //繰り返しタイマーを作っている
                timer.schedule(new TimerTask() {
                    public void run() {
                        handler.post(new Runnable() {
                            public void run() {

                                //画面を操作するためにhandlerでUIスレッドに戻す

                                if (nokori > 0) {
                                    if(oto){
                                        //カウントの音がONなら
                                    mSoundPool.play(oto3, 1.0f, 1.0f, 0, 0, 1.0f);}

                                    // The first tick sets kotae to kazu1 instead of adding, which
                                    // clears the sum from any earlier run. For example, with kosuu
                                    // 5 ticks one to five show kazu1 to kazu5, and the sixth tick
                                    // finds nokori at 0 and ends the run.
                                    if (kosuu - nokori == 0) {
                                        tv4.setText(Integer.toString(kazu1));
                                        kotae=kazu1;
                                    } else if (kosuu - nokori == 1) {
                                        tv4.setText(Integer.toString(kazu2));
                                        kotae=kotae+kazu2;
                                    } else if (kosuu - nokori == 2) {
                                        tv4.setText(Integer.toString(kazu3));
                                        kotae=kotae+kazu3;
                                    } else if (kosuu - nokori == 3) {
                                        tv4.setText(Integer.toString(kazu4));
                                        kotae=kotae+kazu4;
                                    } else if (kosuu - nokori == 4) {
                                        tv4.setText(Integer.toString(kazu5));
                                        kotae=kotae+kazu5;
                                    } else if (kosuu - nokori == 5) {
                                        tv4.setText(Integer.toString(kazu6));
                                        kotae=kotae+kazu6;
                                    } else if (kosuu - nokori == 6) {
                                        tv4.setText(Integer.toString(kazu7));
                                        kotae=kotae+kazu7;
                                    } else if (kosuu - nokori == 7) {
                                        tv4.setText(Integer.toString(kazu8));
                                        kotae=kotae+kazu8;
                                    } else if (kosuu - nokori == 8) {
                                        tv4.setText(Integer.toString(kazu9));
                                        kotae=kotae+kazu9;
                                    } else if (kosuu - nokori == 9) {
                                        tv4.setText(Integer.toString(kazu10));
                                        kotae=kotae+kazu10;
                                    } else if (kosuu - nokori == 10) {
                                        tv4.setText(Integer.toString(kazu11));
                                        kotae=kotae+kazu11;
                                    } else if (kosuu - nokori == 11) {
                                        tv4.setText(Integer.toString(kazu12));
                                        kotae=kotae+kazu12;
                                    } else if (kosuu - nokori == 12) {
                                        tv4.setText(Integer.toString(kazu13));
                                        kotae=kotae+kazu13;
                                    }else if (kosuu - nokori == 13) {
                                        tv4.setText(Integer.toString(kazu14));
                                        kotae=kotae+kazu14;
                                    }else if (kosuu - nokori == 14) {
                                        tv4.setText(Integer.toString(kazu15));
                                        kotae=kotae+kazu15;
                                    }else if (kosuu - nokori == 15) {
                                        tv4.setText(Integer.toString(kazu16));
                                        kotae=kotae+kazu16;
                                    }else if (kosuu - nokori == 16) {
                                        tv4.setText(Integer.toString(kazu17));
                                        kotae=kotae+kazu17;
                                    }else if (kosuu - nokori == 17) {
                                        tv4.setText(Integer.toString(kazu18));
                                        kotae=kotae+kazu18;
                                    }else if (kosuu - nokori == 18) {
                                        tv4.setText(Integer.toString(kazu19));
                                        kotae=kotae+kazu19;
                                    }else if (kosuu - nokori == 19) {
                                        tv4.setText(Integer.toString(kazu20));
                                        kotae=kotae+kazu20;
                                    }

                                    //繰り返しの変数を減らす
                                    nokori--;
                                    //次の数を出す前に表示を消す
                                    Handler handler = new Handler();
                                    // Clears the number 50 ms before the end of its own period.
                                    // The period is hayasa*100 + 100, so each number stays blank
                                    // for 150 ms before the next; with hayasa 5 it is shown for
                                    // 450 ms of a 600 ms period.
                                    handler.postDelayed(new Runnable() {
                                        public void run() {

                                            tv4.setText("");


                                        }
                                    }, (hayasa*100)-50);
                                }else{
                                    // All numbers have been shown. teisi goes back to true, which
                                    // enables the buttons again.
                                    tv4.setText("");
                                    // Cancelling from inside its own task stops later ticks; the
                                    // next run creates a new Timer.
                                    timer.cancel();
                                    teisi=true;

                                    tv5.setText(R.string.tugi);
                                    tv6.setText(R.string.mata);
                                    tv8.setText(R.string.miru);
                                    // After a replay that follows a reveal or a correct answer,
                                    // mita is still true, so the field stays disabled and no new
                                    // answer is asked for.
                                    if(mita==false){

                                    et.setEnabled(true);
                                    tv2.setText(R.string.kakel);
                                        tv9.setText(R.string.kaker);
                                    //最初に文字を入れていた場合はすぐに判定と表示
                                    if(et.length()>0){
                                        tv7.setText(R.string.hantei);
                                    }}
                                }
                            }
                        });
                    }
                    // 100を変えると速さが変わる
                }, 0, (hayasa*100 )+ 100);
            }
            // 1と表示されるまでの時間を変えたい時に変更
        }, 1000);
    }


    /**
     * teisi is false while numbers are running, so every button below does nothing during a run.
     * saisyo stays true until the first start, so tv6, tv7 and tv8 are ignored before that.
     */
    public void onClick(View v){
        // v.getId() selects the branch; a view with any other id does nothing.
        switch (v.getId()) {
            case R.id.tv5:
                if(teisi){
                    // Clearing et first runs afterTextChanged, which hides the judge label for the
                    // new round.
                    et.setText(null);
                saisyo=false;
                teisi=false;
                // A new round makes judging possible again after a reveal.
                mita=false;

                junbi();


                }
                break;

            case R.id.tv6:
                if(saisyo){
                }else{
                    if(teisi) {
                        teisi = false;
                        // Disabled during the replay; the end of the run enables it again only
                        // when mita is false.
                        et.setEnabled(false);
                        //もう一度表示する
                        idou();
                    }
                }


                break;
            case R.id.tv7:
                //判定ボタン
                //押されていたり解答者が入っていなかったり答えを見た後なら無効処理

                if(saisyo){
                }else{
                    if(teisi){
                        //mitaは答えを見た時という意味
                        if(mita){

                        }else{
                            //解答者の入力があるなら
                        if(et.length()>0){
                            //解答者の値
                            //記入された値を保存
                            try {
                                kinyuu=Integer.parseInt(et.getText().toString());
                            } catch (NumberFormatException e) {
                                // Too many digits for an int: no sum is that large, so it is judged wrong.
                                kinyuu=-1;
                            }
                            // On a wrong answer et stays enabled and the sum stays hidden, so the
                            // user can try again.
                            if(kotae==kinyuu){
                                //正解なら
                                et.setEnabled(false);
                                tv4.setText(Integer.toString(kotae));

                                // Setting mita blocks further judging until tv5 starts a new
                                // round, and removing the labels shows there is nothing left to
                                // press.
                                mita=true;
                                tv7.setText("");
                                tv8.setText("");

                                //丸などを表示
                                tv2.setText(R.string.good);
                                tv9.setText(R.string.good);

                                if(oto){
                                //正解の音
                                mSoundPool.play(oto2,  1.0f, 1.0f, 0, 0, 1.0f);}
                            }else{
                            tv2.setText(R.string.bad);
                                tv9.setText(R.string.bad);
                                //不正解なら
                                if(oto){
                                //不正解の音
                                mSoundPool.play(oto1, 1.0f, 1.0f, 0, 0, 1.0f);}
                                if(sindou){
                                    //しんどう

                                    Vibrator vib = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                                    // ５０ミリ秒
                                    vib.vibrate(50);}


                            }
                            //1秒ほど遅らせる
                            Handler handler = new Handler();
                            // The marks are cleared one second after judging, whether the answer
                            // was right or wrong.
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    tv2.setText("");
                                    tv9.setText("");
                                }
                            }, 1000);
                        }
                        }
                    }



                }

                break;
            case R.id.tv8:
                //答えを見るボタン
                if(saisyo){
                }else{

                    if(teisi){
                        et.setEnabled(false);
                        // Reveals the sum built during the last run; mita then keeps the judge
                        // branch inert until a new round.
                        tv4.setText(Integer.toString(kotae));
                        mita=true;
                        tv7.setText("");
                        tv8.setText("");
                        tv2.setText("");
                        tv9.setText("");
                    }
                }
                break;
        }
    }




    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Opens the settings screen; onResume reads the settings again when this activity comes
        // back.
        if (item.getItemId() == R.id.set) {
            //設定画面へ行くためのintent
            startActivity(intent); // 設定画面へ遷移
        }
        // Returns true for any item, so no selection is passed on to the superclass.
        return true;
    }


    void readPreferences(){
        // Preferencesを読み取り
        SharedPreferences prefs = getSharedPreferences("Prefs", MODE_PRIVATE);
        //効果音と振動のtrue/falseを設定

        oto=prefs.getBoolean("cboto",true);
        sindou=prefs.getBoolean("cbsin",false);

        //桁数を設定する
        keta=prefs.getInt("keta",1);
        //出す数の個数を設定する
        kosuu=prefs.getInt("kosuu",5);
        //繰り返しの速さを設定する
        hayasa=prefs.getInt("hayasa",5);
        ookisa = prefs.getInt("ookisa",80);
        iro = prefs.getInt("iro",2);
        haikei = prefs.getInt("haikei",1);
        // kaeta is re-read on every call, so a true value stored elsewhere is seen at the next
        // onResume.
        kaeta = prefs.getBoolean("kaeta",false);
    }

    /**
     * Only writes the kaeta flag, so the other settings keep whatever values are already stored.
     */
    void writePreferences(){
        // Preferencesを取得
        SharedPreferences prefs = getSharedPreferences("Prefs", MODE_PRIVATE);


        SharedPreferences.Editor editor = prefs.edit();

        //設定変更フラグを保存
            editor.putBoolean("kaeta",kaeta);


        // commit writes synchronously, so the cleared flag is stored before onResume returns.
        editor.commit();


    }

}
