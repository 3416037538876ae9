/*
 * Draws the main menu and the text, ad and about screens on one full-screen canvas, switching
 * among them with screenState. Selecting Disclaimer, About or Help loads its text and moves to the
 * ad screen. Paint then asks the ad manager to draw an ad, and when it cannot, onAdCallback moves
 * on to the text screen, or to the about screen for the About item. Keys, taps and drags all pass
 * through keyPressed, which also forwards each key to the ad manager. The back key or BACK command
 * returns to the menu, or stops the app when pressed on the menu.
 */
package loding;

import java.io.IOException;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import smapps.AdManager;
import smapps.LifecycleListener;
import unnamed.ImageScaler;

public final class MenuCanvas extends Canvas implements CommandListener, LifecycleListener
{
	private CalenderMidlet midlet;
	private Image selectedImage;
	private Image unselectedImage;
	private Image background;
	private Image overlay;
	private Image backImage;
    private Image privacyImage;
    private Image privacySelImage;
	/**
	 * One icon per row: index 0 opens the note screen, indexes 1 to 3 load disclaimer, about and
	 * help text, and index 4 stops the app. layoutMenu shrinks this to four entries when
	 * isNokiaAsha501() is true.
	 */
	private Image[] menuImages = new Image[5];
	private int canvasHeight;
    private int canvasWidth;
	private String aboutText;
	private ScrollableText textScreen;
	private int selectedIndex = 0;
	/**
	 * Static, so every instance shares the top and bottom heights the ad manager reports.
	 */
	private static int menuTop,menuBottom;
	private static int itemHeight;
	private int menuY = 0;
	private int screenState = 1; // 1: menu, 2: text screen, 3: ad screen, 4: about screen
	/**
	 * Never reassigned here, so back always takes the mode-1 path; mode 2 would also switch to the
	 * note canvas.
	 */
	private int mode = 1;
	public static AdManager adManager;
	/**
	 * The screenState value for the about screen with name, version and privacy link.
	 */
	private int privacyState = 4;
	/**
	 * Top of the privacy image as last painted; pointerPressed hit-tests taps against it.
	 */
	private int privacyY = 0;
	private boolean privacyFocused = false;
	private Font font=Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	private int itemSpacing = 5;
	
	private Command backCommand;
	private int lastPointerY = 0;
	/**
	 * Counts drag events since the last press, and pointerDragged acts on every fourth one.
	 */
	private int dragCount = 0;
	public MenuCanvas(CalenderMidlet owner)
	{
		setFullScreenMode(true);
		canvasHeight=this.getHeight();
		canvasWidth=this.getWidth();
		this.midlet = owner;
		aboutText = "If you like our application please support us, by clicking the ads, to provide you with these kind of lovely application in future also.";
		// The ad manager must exist before layoutMenu, which reads its top and bottom heights.
		adManager = AdManager.create(midlet, canvasWidth, canvasHeight, this, this,CalenderMidlet.adsEnabledFlag);
		textScreen = new ScrollableText();
		layoutMenu();
		if(CalenderMidlet.isNokiaAsha501())
		{
			backCommand = new Command("BACK", Command.BACK, 1);
			addCommand(backCommand);
			setCommandListener(this);
		}
	}
	private void layoutMenu()
	{
		int selectableBarWidth = ImageScaler.percent(canvasWidth,80);
		int selectableBarHeight = ImageScaler.percent(canvasHeight,10);
		int iconHeight = ImageScaler.percent(canvasHeight,9);
		try 
		{
		  if(CalenderMidlet.isNokiaAsha501())
		  {
		  	// Replacing the array drops the Exit slot, so layout, drawing, key limits and tap
		  	// tests all see four rows.
		  	menuImages= new Image[4];
		  }
	      	privacyImage = Image.createImage("/res/menu/privacyPolicy.png");
            privacySelImage = Image.createImage("/res/menu/privacyPolicy_sel.png");
            selectedImage = Image.createImage("/res/menu/slct.png");
    		selectedImage = ImageScaler.scale(selectedImage, selectableBarWidth, selectableBarHeight);
    		// The scaled bar height is the row pitch, together with itemSpacing, used for layout,
    		// drawing and tap tests.
    		itemHeight = selectedImage.getHeight();
    		unselectedImage = Image.createImage("/res/menu/unslct.png");
    		unselectedImage = ImageScaler.scale(unselectedImage, selectableBarWidth, selectableBarHeight);
			menuTop = adManager.getTopHeight();
			menuBottom = adManager.getBottomHeight();
			
			backImage  = Image.createImage("/res/game/back.png");
            backImage = ImageScaler.scale(backImage,canvasWidth*18/100, canvasHeight*10/100);
			background = Image.createImage("/res/splash/backgraund.png");
			background = ImageScaler.scale(background, canvasWidth, getHeight());
			
		  	menuImages[0] = Image.createImage("/res/menu/play.png");
		  	menuImages[1] = Image.createImage("/res/menu/Disclamer.png");
		  	menuImages[2] = Image.createImage("/res/menu/About.png");
            menuImages[3] = Image.createImage("/res/menu/Help.png");
            if(CalenderMidlet.isNokiaAsha501()==false)
            {
	            menuImages[4] = Image.createImage("/res/menu/Exit.png");
	        }
			
			// Fills a canvas-sized ARGB buffer with one translucent pixel value and wraps it as an
			// image with alpha processing on.
			int[] imgData = new int[ canvasWidth * canvasHeight];
            for (int i = imgData.length; i-- != 0;) 
			{
            	imgData[i] = 0x550000FF;
			}
			overlay = Image.createRGBImage(imgData, canvasWidth, canvasHeight, true);
			overlay = ImageScaler.scale(overlay, canvasWidth, getHeight());
			
			for ( int i=0;i<menuImages.length;i++ )
			{
				menuImages[i] = ImageScaler.scale(menuImages[i], ImageScaler.percent(canvasWidth, 65), iconHeight );	
			}
		} 
		catch (IOException e)
		{
			// An IOException stops loading at the failing image and leaves later images null, yet
			// the layout below still runs.
			e.printStackTrace();
		}
		
		// Centres the list in the band between the ad areas. Example: height 320, top 40, bottom
		// 50 leave 230; five 32-pixel bars plus 25 spacing need 185, so menuY = (230-185)/2 + 40 =
		// 62. A list that does not fit starts right under the top band.
		int totalAvailableSpace = canvasHeight - (menuTop+menuBottom);
		int totalItemHeight = itemHeight*menuImages.length + itemSpacing*5;
		if (totalAvailableSpace>totalItemHeight)
		{
			menuY = (totalAvailableSpace-totalItemHeight)/2;
			menuY += menuTop;
		}
		else
		{
			menuY = menuTop;
		}
		int scrWidth = ImageScaler.percent(canvasWidth,70);
		// Height is taken from the canvas width minus 10, not from the canvas height.
		int scrHeight = canvasWidth-10;
		textScreen.setSize(scrWidth, scrHeight);
		// The text box starts 6 pixels below the top ad band.
		textScreen.setOrigin(ImageScaler.percent(canvasWidth, 20), menuTop+6);
	}
	protected final void paint(Graphics g) 
	{
		System.out.println("value of screen:"+screenState);
		// Every paint re-attaches the ad manager and resets adCallbackState to 1.
		adManager.attach(this);
		adManager.getTopHeight();
		CalenderMidlet.adCallbackState = 1;
		
		g.drawImage(background, 0, 0, Graphics.TOP|Graphics.LEFT);
		if (screenState == 1) // Menu screen
		{
			drawMenu(g);
		}
		else if(screenState == 2) // Text screen 
		{
		}
		else if(screenState == privacyState)
		{
		} 
		
		if(screenState == 2)
		{
			textScreen.paintText(g);
		}
		else if(screenState == 3) // Advertisement screen
		{
			// On the ad screen the manager is activated and drawAd is tried; a false return goes
			// straight on through onAdCallback.
			adManager.setActive(true);
			boolean adStat = adManager.drawAd(g);
			if (adStat == false) 
			{
				onAdCallback();
			}
		}
		if(screenState != 3)
		{	
			// Every other screen resets the clip to the whole canvas and paints ads with
			// setActive(false) and setShowing(true).
			g.setClip(0, 0, canvasWidth, canvasHeight);
			adManager.setActive(false);
			adManager.setShowing(true);
			adManager.paintAds(g,0,canvasHeight);
		}
		if((screenState == 2 || (screenState == privacyState && SplashCanvas.pointerTouched))&& CalenderMidlet.isNokiaAsha501()==false)
        {
            // Bottom-right back image, which pointerPressed treats as a back-key area.
            g.drawImage(backImage,canvasWidth,canvasHeight,Graphics.BOTTOM|Graphics.RIGHT);
        }
		 if(screenState == privacyState)
        {
            if(privacyImage!=null) 
            { 
                // Centres the block vertically: name at x, version one line plus 5 below, image
                // four such steps below x. Example: height 320, font 16, image 40 give x = 160-72
                // = 88, version at 109, image at 172.
                int x = canvasHeight/2-(font.getHeight()*2+privacyImage.getHeight());
                if(!privacyFocused) 
                { 
                    g.drawImage(privacyImage,canvasWidth/2,x+4*(font.getHeight()+5),Graphics.HCENTER|Graphics.TOP);
                }
                else
                {
                    g.drawImage(privacySelImage,canvasWidth/2,x+4*(font.getHeight()+5),Graphics.HCENTER|Graphics.TOP);
                }
                g.setColor(0x00000);
                g.drawString(ImageScaler.appName,canvasWidth/2,x,Graphics.TOP|Graphics.HCENTER);
                g.drawString(ImageScaler.version,canvasWidth/2,x+font.getHeight()+5,Graphics.TOP|Graphics.HCENTER);
                // Saved so taps are matched against the image position just drawn.
                privacyY = x+4*(font.getHeight()+5);
            }
            else
            {   
                int x = canvasHeight/2-(font.getHeight()*2);
                
                g.drawString(ImageScaler.appName,canvasWidth/2,x,Graphics.TOP|Graphics.HCENTER);
                g.drawString(ImageScaler.version,canvasWidth/2,x+font.getHeight()+5,Graphics.TOP|Graphics.HCENTER);
            }
            if(CalenderMidlet.isNokiaAsha501()==false)
            {
            	g.drawImage(backImage,canvasWidth,canvasHeight,Graphics.BOTTOM|Graphics.RIGHT);
            }
        }
	}
	/**
	 * Steps down from menuY by itemHeight + itemSpacing per row, drawing the selected or
	 * unselected bar and then the row's icon centred over it.
	 */
	private void drawMenu(Graphics g)
	{
		int yOffset = menuY;
		for (int i=0; i<menuImages.length; i++ )
		{
			if(i == selectedIndex)
			{
				g.drawImage(selectedImage, canvasWidth/2, yOffset, Graphics.TOP|Graphics.HCENTER);
			}
			else
			{
				g.drawImage(unselectedImage, canvasWidth/2, yOffset, Graphics.TOP|Graphics.HCENTER);
			}		
			g.drawImage(menuImages[i], canvasWidth/2, yOffset, Graphics.TOP|Graphics.HCENTER);
			yOffset += itemHeight+itemSpacing;
		}
		
	}
	/**
	 * Handles raw key codes: -5 is select, -1 up, -2 down, -7 back. Every key, handled or not,
	 * then goes to the ad manager and a repaint is requested.
	 */
	public final void keyPressed(int keyCode)
	{
	        switch(keyCode)
	        {    
	            // -5 is select. Items 1–3 load their text before switching to the ad screen. Item
	            // 4, Exit, where the menu shows it, sets the ad screen and then calls midpStop.
	            case -5:
	                if(screenState == 1)   // Menu state
	                {
	                    if(selectedIndex==0)
	                    {
	                    	CalenderMidlet.display.setCurrent(CalenderMidlet.noteCanvas);
	                    }
	                    else if(selectedIndex==1)
	                    {
	                    	screenState = 3;
	                        textScreen.setText(AppTexts.disclaimerText);
	                    }
	                    else if(selectedIndex==2)
	                    {
	                    	screenState = 3;	                    	   
	                        textScreen.setText(aboutText);
	                    }
	                    else if(selectedIndex==3)
	                    {
	                    	screenState = 3;	                    	   
	                        textScreen.setText(AppTexts.helpText);
	                    }
	                    else if(selectedIndex==4 && menuImages.length>4)
	                    {
	                    	screenState = 3;
	                        midlet.midpStop();
	                    }
	                }
	                // Checked after the menu branch, so it only acts when the about screen was
	                // already showing.
	                if(screenState==privacyState)
	                {
	                    if(privacyFocused)
	                    {
	                        CalenderMidlet.midlet.iOpenUrl(AppTexts.privacyUrl);
	                    }
	                }
	            break;
	            case -1: 
	                // Lets selectedIndex fall from 0 to -1, where no bar is highlighted; at -1 a
	                // further up moves ad focus instead.
	                if(selectedIndex>=0) 
	                {
	                 selectedIndex--; 
	                    adManager.moveFocus(false,false);
	                }
	                else
	                {
	                    adManager.moveFocus(true,false);
	                }
	                if(screenState == 2) 
                {
                    textScreen.scrollUp();
                    adManager.moveFocus(false,true);   
                    adManager.moveFocus(true,false);
                }
	                else if(screenState==privacyState)
	                { 
	                    // On the about screen, up toggles focus between the privacy image and the
	                    // ads.
	                    if(privacyFocused) 
	                    {
	                        privacyFocused = false;
	                        adManager.moveFocus(true,false);
	                    }
	                    else
	                    {
	                        privacyFocused = true; 
	                        adManager.moveFocus(false,false);
	                    }
	                }
				break;
	            case -2:
	                
		                // The index can reach menuImages.length, one past the last bar, where
		                // nothing is highlighted; down from there hands focus to the ads.
		                if(selectedIndex<=menuImages.length-1 && screenState == 1)  
	                {
	                         selectedIndex++;
	                        adManager.moveFocus(false,false);
	                }
	                else
	                {
	                    adManager.moveFocus(false,true);
	                }
	                if(screenState == 2) 
	                {
	                    adManager.moveFocus(true,false);
	                    adManager.moveFocus(false,true);
	                    textScreen.scrollDown();
	                } 
	                else if(screenState == privacyState) 
	                {
	                    if(privacyFocused) 
	                    {
	                        privacyFocused = false;
	                        adManager.moveFocus(false,true);
	                    }
	                    else
	                    {
	                        privacyFocused = true; 
	                        adManager.moveFocus(false,false); 
	                    }
	                }
				break;
				
		case -7:
			// Back returns the text and about screens to the menu and does nothing on the menu
			// itself.
			if (mode == 1) {
				if (screenState == 2 || screenState == privacyState) {
					screenState = 1;
				}
			} else if (mode == 2) {
				if (screenState == 2 || screenState == privacyState) {
					screenState = 1;
					midlet.callNoteCanvas();
				}
			}
			break;

	        }
		adManager.handleKey(keyCode);
		repaint();
	}
	/**
	 * Records where a drag starts, then tests the privacy image, the back image and each menu row
	 * in turn. A row hit on the menu selects the row and fires as select, and the ad manager then
	 * sees the tap.
	 */
	protected final void pointerPressed(int x, int y) 
	{
        this.lastPointerY = y;
        this.dragCount = 0;
        	// A tap on the privacy image opens privacyUrl, as Fire on the focused image does.
        	if(screenState==privacyState && privacyImage!=null)
        {
            if(x > canvasWidth/2-privacyImage.getWidth()/2 && x<canvasWidth/2+privacyImage.getWidth()/2)
            {
                if(y>privacyY && y< privacyY+privacyImage.getHeight())
                {
                    try
                    {
                        midlet.platformRequest(AppTexts.privacyUrl);
                    }
                    catch (ConnectionNotFoundException ex)
                    {
                        ex.printStackTrace();
                    }
                }
            }
        }
        	if(CalenderMidlet.isNokiaAsha501()==false)
        	{
        		// On the text and about screens, a tap in the corner covered by the back image
        		// acts as the back key and returns early, so the ads never see that tap.
        		if((x > (canvasWidth-backImage.getWidth()) && y > (canvasHeight-backImage.getHeight()))&&(screenState == 2 ||screenState == privacyState ))
            {
            	keyPressed(-7);
            	return;
            }
        	}
            
            try
            {
                int space = 5;
                int yIndex = menuY;
                itemSpacing= 5;
                // Tests each item's row at menuY + i*(bar height + 5). A hit selects and fires
                // only on the menu screen. Exceptions, such as an unloaded bar image, are ignored.
                for (int i =  0; i < menuImages.length; i++)
                {           
                    if(x > (canvasWidth/2 - (selectedImage.getWidth()/2)) && x<canvasWidth/2+selectedImage.getWidth()/2)
                    {
                        if(y >yIndex  && y < yIndex+selectedImage.getHeight())
                        {
                            if(screenState == 1)
                            {   selectedIndex = i; 
                                adManager.moveFocus(false,false);
                               keyPressed(-5);
                            }
                         }
                     }
		                // Advances to the next row's top, one bar height plus 5 below.
		                space = itemSpacing + selectedImage.getHeight();
		                yIndex += space;
                    }
        	}
                catch (Exception exc)
                {
                }		
            
        
		 adManager.handlePointer(x, y);
		 repaint();
	}
	/**
	 * On every fourth drag event, moving above the press point on the text screen acts as up;
	 * anything else, including any drag on the menu, acts as down. lastPointerY is set only on
	 * press, so a press at y 200 and a fourth event at y 150 send -1.
	 */
	protected final void pointerDragged(int x,int y)
    {
        dragCount++;
        if(dragCount%4==0)
        {
            if(lastPointerY>y && screenState == 2)
            {
                keyPressed(-1);
                adManager.moveFocus(false,false);
            }
            else
            {
                keyPressed(-2);
                adManager.moveFocus(false,false);
            }
        }
    }
	/**
	 * Skips while adCallbackState is 2. Otherwise the next screen is chosen from selectedIndex,
	 * not from screenState.
	 */
	public final void onAdCallback() {
		System.out.println("advertisementsCallBack in menucanvas");
		if(CalenderMidlet.adCallbackState == 2)
		{
			return;
		}
		// the About item leads to the screen with name, version and privacy link
	    if(selectedIndex != 2)
	    {
	    	screenState = 2;
	    }
	    else
	    {
	    	screenState = privacyState;
	    }
		repaint();
	}
	
	public final void refresh()
	{
		repaint();
	}
	 /**
	  * The BACK command exists only when isNokiaAsha501() is true. From the menu it stops the app,
	  * and elsewhere it acts as the back key.
	  */
	 public final void commandAction(Command c, Displayable arg1)
     {
           if(c==backCommand)
           {
               if(screenState == 1)
               {
               	CalenderMidlet.midlet.midpStop();
               }
               else
               {
               	keyPressed(-7);
               }
           }
     }

}
