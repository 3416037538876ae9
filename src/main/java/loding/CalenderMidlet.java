/*
 * Starts the app and decides during construction whether ads run. A stored flag, or the IOF
 * property set to No, builds the menu and note screens and starts the ad launcher at once.
 * Otherwise it shows the splash, asks the server, and stores a Yes answer so later launches skip
 * the request. Static fields give the canvases the display, the midlet and the screens, and the ad
 * flag later decides whether stopping quits directly or goes through the launcher.
 */
package loding;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import smapps.AdsLauncher;
import smapps.AppCallbacks;
import unnamed.ImageScaler;

public class CalenderMidlet extends MIDlet implements AppCallbacks{
	
	private String mainUrl = "http://vendor.example/moreApp/smfa.html";
	private AdsLauncher adsLauncher;
	public static Display display;
	/**
	 * True only when the platform property is non-null and contains both tested substrings. The
	 * menu then swaps its Exit item and drawn back image for a BACK command.
	 */
	public static boolean isNokiaAsha501() {
        String model = System.getProperty("microedition.platform");
        boolean isAsha = false;
        System.out.println("model:" + model);
        if (model != null) {
            if (model.indexOf("50") != -1 && model.indexOf("Asha") != -1)
                isAsha = true;
        }
        System.out.println("isAsha:" + isAsha);
        return isAsha;
    }
	public static MenuCanvas menuCanvas;
	public static CalenderMidlet midlet;
	public static String adsEnabledFlag = "";
	public static String adsEnabledValue = "Yes";
	public static NoteCanvas noteCanvas;
	private String recordKey = "CheckADD";
	private boolean fromServer = false;
	/**
	 * Every menu paint sets this to 1, and onAdCallback returns early only when it is 2.
	 */
	public static int adCallbackState;	
	
	public CalenderMidlet() {
		display = Display.getDisplay(this);
		try {
		  	ImageScaler.version = "Version " + getAppProperty("MIDlet-Version");
		  	getAppProperty("MIDlet-Vendor");
		  	ImageScaler.appName = getAppProperty("MIDlet-Name");
		  	ImageScaler.smid = getAppProperty("SMID");
		  	ImageScaler.stats = getAppProperty("STATS");
		  	ImageScaler.iof = getAppProperty("IOF");
		  	getAppProperty("ZID");
		  	getAppProperty("IA-X-appID");
		  	getAppProperty("WWWD");
		  	// A missing or non-numeric SMID throws here, and the empty catch keeps the properties
		  	// read above while leaving smidValue as it was.
		  	ImageScaler.smidValue = Integer.parseInt(ImageScaler.smid);
	  }catch(Exception e){
	  }
		CalenderMidlet.midlet = this;
		String s = "";
		try {
			// IOF set to No forces ads on and stores that, so the read below takes the enabled
			// path.
			if ("No".equalsIgnoreCase(ImageScaler.iof)) {
				CalenderMidlet.adsEnabledFlag = CalenderMidlet.adsEnabledValue;
				SettingsStore.setValue(recordKey, CalenderMidlet.adsEnabledValue);
			}
			// The stored flag decides which path runs. The store returns "" for a missing key and
			// null when the store itself fails, which counts as "".
			CalenderMidlet.adsEnabledFlag = SettingsStore.getValue(recordKey);
			if (CalenderMidlet.adsEnabledFlag == null)
				CalenderMidlet.adsEnabledFlag = "";
			if (CalenderMidlet.adsEnabledFlag.equalsIgnoreCase(CalenderMidlet.adsEnabledValue))
			{
				CalenderMidlet.menuCanvas = new MenuCanvas(this);
				initNoteCanvas();
				initAds();
				
			} else {
				// The splash goes up before the blocking network call, so it is what shows while
				// the request runs.
				SplashCanvas splashCanvas = new SplashCanvas(this);
				display.setCurrent(splashCanvas);
				try {
					s = AdsChecker.getInstance().isAdsEnabled();
				} catch (Exception ex) {
				}
				// Any network failure leaves s empty, so the app runs without ads and asks again
				// on the next launch because nothing is stored.
				if (s == null)
					s = "";
				if (s.equalsIgnoreCase(CalenderMidlet.adsEnabledValue)) {
					// Marks that this launch's server answer turned ads on.
					fromServer = true;
					CalenderMidlet.adsEnabledFlag = CalenderMidlet.adsEnabledValue;
					SettingsStore.setValue(recordKey, CalenderMidlet.adsEnabledValue);
					CalenderMidlet.menuCanvas = new MenuCanvas(this);
					initNoteCanvas();
					initAds();
					
				} else {
					CalenderMidlet.menuCanvas = new MenuCanvas(this);
					initNoteCanvas();
				}
				
			}
		} catch (Exception exception) {
		}
	}

	protected void pauseApp() {

	}

	protected void destroyApp(boolean arg0) {
		notifyDestroyed();
	}

	public void startApp() {

	}
	private void initNoteCanvas()
    {
    	noteCanvas = new NoteCanvas(this);
    }

	/**
	 * An empty or non-http url falls back to mainUrl, and platformRequest failures are swallowed.
	 */
	public void iOpenUrl(String url) {
		System.out.println("iOpenUrl " + url);
		if (url.length() == 0 || !url.startsWith("http")) {
			url = mainUrl;
		}
		try {
			System.out.println("iOpenUrl " + url);
			platformRequest(url);
		} catch (Exception ex) {
		}
	}
	public void callMainCanvas() {
		 display.setCurrent(menuCanvas);
	}
	public void callNoteCanvas(){
		display.setCurrent(noteCanvas);
	}
	/**
	 * With ads off this quits at once; otherwise a new launcher is built and startOnStop is called
	 * instead of destroying the app here.
	 */
	public void midpStop() {
		if (!adsEnabledFlag.equalsIgnoreCase(adsEnabledValue)) {
			destroyApp(true);
		} else {
			adsLauncher = new AdsLauncher(this, ImageScaler.smidValue,
					ImageScaler.stats, this);
			adsLauncher.startOnStop();
		}
	}
	
	private void initAds() {
		adsLauncher = new AdsLauncher(this, ImageScaler.smidValue,
				ImageScaler.stats,this);
		adsLauncher.start();
	}
	/**
	 * Both branches show a fresh splash, so neither the flag nor fromServer changes the result
	 * here.
	 */
	public void startMainApp() {
		if(adsEnabledFlag.equalsIgnoreCase(adsEnabledValue) && !fromServer){
			SplashCanvas splashCanvas = new SplashCanvas(this);
			display.setCurrent(splashCanvas);
		}else {
			SplashCanvas splashCanvas = new SplashCanvas(this);
			display.setCurrent(splashCanvas);
		} 
	}
		
	
	public void ExisMainApp() {
		destroyApp(true);
	}
}
