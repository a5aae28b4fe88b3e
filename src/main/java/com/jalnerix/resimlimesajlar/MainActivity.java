/*
 * Shows a pager of pictures from one assets folder, lets the user page through them, share the
 * current one or set it as wallpaper, and shows banner and interstitial ads. onCreate wires it all
 * together: it starts the banner, prepares the interstitial, raises a click counter stored through
 * SharedHelper, builds the page list from the asset file names and opens on a random page. The
 * counter rises on each onCreate, each page change, each share tap and each wallpaper tap. Once it
 * reaches 10, a page change with a loaded interstitial shows a progress dialog, shows the ad 3
 * seconds later and resets the counter to 0. Sharing goes through a storage permission check
 * before the image is written to the media store and handed to a share chooser.
 */
package com.jalnerix.resimlimesajlar;

import android.Manifest;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.jalnerix.resimlimesajlar.Helper.SharedHelper;
import com.jalnerix.resimlimesajlar.Helper.ViewPagerAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class MainActivity extends AppCompatActivity {

    /**
     * Created in onCreate and loaded there or on a page change once the stored counter reaches 10.
     * It is reloaded after each close and retried 5 minutes after a failed load.
     */
    private InterstitialAd mInterstitialAd;

    private ViewPager pager;
    /**
     * File names from the asset folder, in the order the asset listing returns them. A page
     * position is an index into this list, so share and wallpaper read the current page's file
     * through it.
     */
    ArrayList<String> listem;
    ViewPagerAdapter viewPagerAdapter;
    /**
     * Page count. It stays 1 until goruntuleresimleri replaces it with the number of listed files,
     * and getitem wraps with it.
     */
    int kayitsayisi = 1;
    /**
     * Asset folder name used to list the files and, with a slash and a file name, to open one. It
     * is also passed to the adapter.
     */
    String verileringeldiyer = "img01";

    private AdView mAdView;
    private FrameLayout adContainerView;
    /**
     * Last page counted for the click counter, so a page change only counts when its position
     * differs from this value.
     */
    int hangisayfa;
    AdRequest adRequestgecis;

    int toplamtiklamasayisi = 0;
    /**
     * True only between onAdLoaded and the next close or retry. The page listener shows the
     * interstitial only while it is true.
     */
    Boolean yuklendi = false;
    /**
     * Becomes true after the first interstitial is closed. From then on, page changes stop
     * requesting loads, because onAdClosed has already started the next one.
     */
    boolean cagirdi = false;

    /**
     * Set by the first back press and cleared 2 seconds later, so a second press inside that
     * window leaves the activity.
     */
    boolean doubleBackToExitPressedOnce = false;


    public MainActivity() {
        listem = new ArrayList<String>();
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before findViewById here and in showads, since both look up views in this
        // layout.
        setContentView(R.layout.activity_main);

        pager = findViewById(R.id.viewpager);

        // intersitial

        showads();

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.reklamidx));


        SharedHelper verikaydedici = new SharedHelper(getApplicationContext());

        // Every onCreate call counts as one click, so reopening the activity also moves the
        // counter toward the threshold of 10.
        verikaydedici.tiklamasayisi_yazdir(verikaydedici.tiklamasayisi_oku() + 1);


        toplamtiklamasayisi = verikaydedici.tiklamasayisi_oku();
        // reklamı 10 defa tıkladığında çağır
        if (toplamtiklamasayisi >= 10 ) {
            adRequestgecis = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequestgecis);
        }




            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    yuklendi = false;
                    cagirdi = true;
                    // Requesting the next ad right after a close keeps one ready for the next time
                    // the counter reaches 10.
                    adRequestgecis = new AdRequest.Builder().build();
                    mInterstitialAd.loadAd(adRequestgecis);
                }


                @Override
                public void onAdFailedToLoad(int errorCode) {


                    // A failed load is retried after 300000 ms, which is 5 minutes. yuklendi stays
                    // false until onAdLoaded fires again.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            yuklendi = false;
                            adRequestgecis = new AdRequest.Builder().build();
                            mInterstitialAd.loadAd(adRequestgecis);
                        }
                    }, 300000);


                    super.onAdFailedToLoad(errorCode);
                }


                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();

                    yuklendi = true;

                }
            });


        // This is read before the adapter is attached and before the random start page is chosen.
        // Each selected page is compared against this value and then stored in it.
        hangisayfa = hangiresim();




        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }
            @Override
            public void onPageScrollStateChanged(int state) { }

            @Override
            public void onPageSelected(int position) {


                // Only a move to a different position counts, so selecting the recorded page again
                // does not raise the counter.
                if (hangisayfa != position){
                    hangisayfa = position;
                    verikaydedici.tiklamasayisi_yazdir(verikaydedici.tiklamasayisi_oku() + 1);

                    toplamtiklamasayisi = verikaydedici.tiklamasayisi_oku();


                    if (toplamtiklamasayisi >= 10) {

                        // A page change requests a load only before the first close; after that,
                        // onAdClosed keeps one requested.
                        if (!cagirdi) {


                            adRequestgecis = new AdRequest.Builder().build();
                            mInterstitialAd.loadAd(adRequestgecis);


                        }
                    }


                    // Reaching 10 is not enough on its own. Without a loaded ad the counter keeps
                    // growing and is checked again on the next page change.
                    if (toplamtiklamasayisi >= 10 && yuklendi) {

                        final ProgressDialog progress = new ProgressDialog(MainActivity.this);


                        progress.setTitle("Loading");
                        progress.setMessage("Lütfen resimler yüklenene kadar bekleyiniz...");
                        progress.setCancelable(false); // disable dismiss by tapping outside of the dialog
                        progress.show();




                        // To dismiss the dialog
                        Runnable run = new Runnable() {

                            @Override
                            public void run() {
                                Log.i("Nerede","Run ");

                                mInterstitialAd.show();
                                progress.cancel();

                                verikaydedici.tiklamasayisi_yazdir(0);
                                toplamtiklamasayisi = verikaydedici.tiklamasayisi_oku();

                            }
                        };



                        // The ad appears 3000 ms after the dialog opens. The same runnable cancels
                        // the dialog and resets the counter to 0, so the next interstitial needs
                        // 10 more counted actions.
                        new Handler().postDelayed(run, 3000);




                    }



                }


            }
        });






        goruntuleresimleri();






        // Paylaş butonuna tıklandığı zaman
        Button paylasbtn = findViewById(R.id.xbtn_paylas);
        paylasbtn.setOnClickListener(new OnClickListener() {


            @Override
            public void onClick(View v) {


                // A share tap counts toward the interstitial threshold even if the permission
                // request is then refused.
                verikaydedici.tiklamasayisi_yazdir(verikaydedici.tiklamasayisi_oku() + 1);

                IzinKontroEt();

            }
        });


        // Sağa gelinse

        Button ileribtn = findViewById(R.id.xbtn_ileri);
        ileribtn.setOnClickListener(new OnClickListener() {


            @Override
            public void onClick(View v) {

                // getitem wraps past the last page, so the toast and the move both use its result:
                // the toast shows on reaching the last page.
                if (getitem(1)>= kayitsayisi-1)
                    Toast.makeText(getApplicationContext(), "Last Record", Toast.LENGTH_SHORT).show();

                pager.setCurrentItem(getitem(1), true);


            }
        });


        Button geribtn = findViewById(R.id.xbtn_geri);
        geribtn.setOnClickListener(new OnClickListener() {


            @Override
            public void onClick(View v) {

                // getitem(-1) returns 0 when the current page is 1, so the toast shows on arrival
                // at the first page.
                if (getitem(-1)<= 0)
                    Toast.makeText(getApplicationContext(), "First Record", Toast.LENGTH_SHORT).show();


                pager.setCurrentItem(getitem(-1), true);


            }
        });




        Button wallpaperbtn = findViewById(R.id.xbtnwallpaper);
        wallpaperbtn.setOnClickListener(new OnClickListener() {


            @Override
            public void onClick(View v) {

                verikaydedici.tiklamasayisi_yazdir(verikaydedici.tiklamasayisi_oku() + 1);


                setwallpaper();


            }
        });






    }  // onCreate main bitiş


    /**
     * Must run after showads has created mAdView and added it to its container. The size is set
     * before loadAd.
     */
    private void loadBanner() {
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = getAdSize();
        mAdView.setAdSize(adSize);
        // Load the adView.
        mAdView.loadAd(adRequest);
    }


    private AdSize getAdSize() {

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts the display width from pixels to density-independent units: 1080 px at density
        // 2.625 gives 411 after truncation.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    
    /**
     * Initializes the ads SDK without waiting for completion, then creates the banner view in
     * code, adds it to the llreklam container and loads it.
     */
    private void showads(){

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        adContainerView = findViewById(R.id.llreklam);

        mAdView = new AdView(this);
        mAdView.setAdUnitId(getString(R.string.reklamid));
        adContainerView.addView(mAdView);

        loadBanner();


    }


    /**
     * Lists the asset folder once for the count and again for each index. If the first listing
     * throws, the count stays 1.
     */
    private void goruntuleresimleri(){

        int toplamresimsayisi = 1;

        try {

            toplamresimsayisi = getImageNames(getApplicationContext()).size();

        } catch (IOException e) {
            e.printStackTrace();
        }

        for (int adim = 0; adim < toplamresimsayisi; adim ++) {

            try {

                listem.add(getImageNames(getApplicationContext()).get(adim));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


        kayitsayisi = toplamresimsayisi;



        Log.i("Toplam ",""+kayitsayisi);
        viewPagerAdapter = new ViewPagerAdapter(MainActivity.this, listem,verileringeldiyer);
        pager.setAdapter(viewPagerAdapter);



        Random rdm = new Random();





        // nextInt needs a positive bound, so at least one listed file is required. With 5 files,
        // the start page is one of 0 to 4.
        int randomreksayi = rdm.nextInt(kayitsayisi);




        pager.setCurrentItem(randomreksayi, true);


    }



    private void paylasfonk(){


        // The asset path is the folder name, a slash and the file name at the current pager index.
        Bitmap bitmap =  getBitmapFromAsset  (getApplicationContext(),verileringeldiyer+"/"+listem.get(pager.getCurrentItem()));

        // Sd kartta kaydedilen resmi path olarak al
        String path = MediaStore.Images.Media.insertImage(
                getContentResolver(),
                bitmap,
                "title",
                null);
        // insertImage stores a copy titled "title" in the device image collection and returns its
        // content URI as a string, which is parsed here for the share intent.
        Uri imageUri =  Uri.parse(path);


        //  Resmi paylas
        startShareDialog(imageUri);




    }



    /**
     * Returns null when the asset cannot be opened, since the IOException is caught and dropped.
     * BitmapFactory also returns null for data it cannot decode.
     */
    public static Bitmap getBitmapFromAsset(Context context, String filePath) {
        AssetManager assetManager = context.getAssets();

        InputStream istr;
        Bitmap bitmap = null;
        try {
            istr = assetManager.open(filePath);
            bitmap = BitmapFactory.decodeStream(istr);
            istr.close();
        } catch (IOException e) {
        }

        return bitmap;
    }



   /**
    * Maps a step of 1 or -1 to a target page with forward wrapping. With 5 pages and current page
    * 4, i becomes -4 and the result is 0; from page 2 the result is 3. From page 0 going back, i
    * becomes kayitsayisi, so the result equals kayitsayisi.
    */
   private int getitem(int i){


       Log.i("Kayıt","" + (pager.getCurrentItem() ));

       if (i==1) {
          if (pager.getCurrentItem() >= kayitsayisi-1)

              i = -(kayitsayisi-1);

       }


       if (i==-1){
            if (pager.getCurrentItem() <= 0)

                i = kayitsayisi;
       }


       return pager.getCurrentItem()+ (i);

       }




private void startShareDialog(Uri path){



    Intent i = new Intent();
    i.setAction(Intent.ACTION_SEND);
    i.setType("image/*");
    i.putExtra(Intent.EXTRA_SUBJECT, "");
    i.putExtra(Intent.EXTRA_TEXT, "");
    i.putExtra(Intent.EXTRA_STREAM,path );
    startActivity(Intent.createChooser(i, "Share"));
}





    /**
     * Pausing, resuming and destroying the banner follow the activity life cycle. The null checks
     * cover a banner that has not been created yet.
     */
    public void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }


    public void onResume() {
        if (mAdView != null) {
            mAdView.resume();
        }
        super.onResume();
    }


    protected void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();

    }


 public void onBackPressed() {


     if (doubleBackToExitPressedOnce) {
         super.onBackPressed();
         return;
     }

     this.doubleBackToExitPressedOnce = true;
     Toast.makeText(this, "Press the back again to exit", Toast.LENGTH_SHORT).show();

     new Handler().postDelayed(new Runnable() {


         @Override
         public void run() {
             doubleBackToExitPressedOnce = false;
         }
     }, 2000);




    }


    /**
     * Returns the names directly under the folder, without the folder prefix, which is why callers
     * add it back.
     */
    private List<String> getImageNames(Context context) throws IOException {

        String[] files = context.getAssets().list(verileringeldiyer);
        return Arrays.asList(files);
    }




    /**
     * Both permissions are requested together with code 67, which onRequestPermissionsResult
     * matches. If both are already granted, sharing starts at once.
     */
    private void IzinKontroEt(){

        String[] izinler = {Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE};


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if ((ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) !=  PackageManager.PERMISSION_GRANTED) {

                requestPermissions(izinler, 67);
            } else {
               paylasfonk();
            }
        }



    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {

            // Only the first result is checked, and it belongs to WRITE_EXTERNAL_STORAGE because
            // that permission is listed first in the request.
            case 67:

                // If the storage permission is granted

                 if( grantResults.length > 0 && grantResults[0]==PackageManager.PERMISSION_GRANTED ){

                    paylasfonk();

                }else{

                    Toast.makeText(getApplicationContext(), "You cannot use the share picture feature if you do not grant the required permissions", Toast.LENGTH_LONG).show();
                }

        }



    }




    /**
     * Reads the pager's current position. Called before the adapter is set, it returns 0.
     */
    private int hangiresim(){

        return pager.getCurrentItem();

    }




    private void setwallpaper(){

        Bitmap bitmap =  getBitmapFromAsset  (getApplicationContext(),verileringeldiyer+"/"+listem.get(pager.getCurrentItem()));
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        // Scales to the display's pixel size without keeping the aspect ratio and with filtering
        // off, so the picture fills the screen size exactly.
        bitmap = Bitmap.createScaledBitmap(bitmap, size.x, size.y, false);

        WallpaperManager myWallpaperManager = WallpaperManager.getInstance(getApplicationContext());

        try {


            // setBitmap may throw IOException, which is reported with the short "Hata" toast
            // instead of the success message.
            myWallpaperManager.setBitmap(bitmap);

            Toast.makeText(this, "Duvar Kağıdı Olarak Ayarlandı.", Toast.LENGTH_SHORT).show();


        } catch (IOException e) {

            Toast.makeText(this, "Hata", Toast.LENGTH_SHORT).show();

                }



    }





}
