/*
 * Shows a start-up splash driven by a one-second timer running a RepaintTask built on this canvas.
 * The first five paints draw the main image centred, later paints draw the scaled splash, and from
 * the tenth paint on a prompt bar appears and the timer is cancelled. Once frameCount reaches 10,
 * any key or a tap inside the canvas opens the main menu through the midlet.
 */
package loding;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import smapps.AdManager;
import unnamed.ImageScaler;

public final class SplashCanvas extends Canvas{
	private CalenderMidlet owner;
	private Image mainImage;
	private Image splashImage; 
	private Timer timer;
	private RepaintTask refreshTask;
	private int frameCount=0;
	private int canvasHeight;
	private int canvasWidth;
	private Font font=Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static boolean pointerTouched = false;
	public SplashCanvas(CalenderMidlet owner)
	{
		setFullScreenMode(true);
		this.owner=owner;
		canvasHeight=this.getHeight();
		canvasWidth=this.getWidth();
		refreshTask=new RepaintTask(this);
		// A fresh instance always has a null timer, so each splash starts its own timer with no
		// initial delay.
		if(timer==null)
		{
			timer=new Timer();
			timer.schedule(refreshTask , 0,1000);
		}
		try {
			mainImage=Image.createImage("/res/splash/main.png");
			splashImage=Image.createImage("/res/splash/Splash.png");
			splashImage=ImageScaler.scale(splashImage, canvasWidth, canvasHeight);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	
	}
    protected final void paint(Graphics g) 
    {
    	// frameCount counts paints, not seconds: key presses also repaint and so advance it.
    	if(frameCount<5)
    	{    		
    		g.drawImage(mainImage, canvasWidth/2, canvasHeight/2, Graphics.HCENTER|Graphics.VCENTER);
    	}
    	if(frameCount>=5)
    	{
    		g.drawImage(splashImage, canvasWidth/2, canvasHeight/2, Graphics.HCENTER|Graphics.VCENTER);
    	}    	     
    	
    	if(frameCount>=10)
    	{
    		// Screens 128 pixels wide or narrower get a shorter prompt and a thinner bar.
    		if(canvasWidth>128) 
    		{    	      
	            g.setColor(0x0);
	            g.fillRect(0,canvasHeight-(font.getHeight()+20), canvasWidth, font.getHeight()+20);
	            
	            g.setColor(0xffffff);
	            g.drawString("Press any key/Touch screen" , canvasWidth/2, canvasHeight-(font.getHeight()+10), Graphics.TOP|Graphics.HCENTER);
    		}
    		else{
    		
            g.setColor(0x0);
            g.fillRect(0,this.getHeight()-(font.getHeight()+5), this.getWidth(), font.getHeight()+5);
            
            g.setColor(0xffffff);
            g.drawString("Press any key" , this.getWidth()/2, this.getHeight()-(font.getHeight()+8), Graphics.TOP|Graphics.HCENTER);
    	}
	            	// Cancelling stops the timed repaints, and the Timer's thread with them.
	            	refreshTask.cancel();
	            	timer.cancel();
    	}
    	
    	// Keeps counting after the timer stops, because later repaints still come here.
    	frameCount++;
    }
    protected final void keyPressed(int keyCode)
	{
    	if(frameCount>=10)
    	{
    		owner.callMainCanvas();
    	}
		repaint();
	}
    protected final void pointerPressed(int x, int y)
    {
    	// Set and passed to AdManager before the bounds check, so even an out-of-range tap counts
    	// as a touch; MenuCanvas reads this flag when drawing the about screen.
    	pointerTouched = true;
    	AdManager.setTouched(pointerTouched);
    	if (x < 0 || x > canvasWidth || y < 0 || y > getHeight())
            return;
        if (frameCount >= 10) {
            keyPressed(-5);
        }
    }
}
