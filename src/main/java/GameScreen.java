/*
 * Draws every front-end screen of the game (loading bar, intro, main and pause menus, scrolling
 * text pages, score table, game over and submit prompt) and turns key presses into changes of the
 * shared static state number on the midlet class. tick moves screenCounter from 0 to 100 and
 * wraps, then asks for a repaint; paint picks what to draw from the state and uses screenCounter
 * for blinking colours and a four-step intro animation. keyPressed and handleSelect change the
 * state, selectedOption or scrollOffset, or hand the display to another screen of the midlet. The
 * constructor reads two text resources, and setupLayout then measures lines and fills one offset
 * Vector per text, which TextRenderer draws from. The '#' line-break markers are replaced by
 * spaces only after that, so pagination must run before the replacement.
 */
import com.nokia.mid.ui.FullCanvas;

import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;

	final class GameScreen extends FullCanvas {

	/**
	 * Supplies fonts, screen size, layoutVariant, the four arrow images and the display that
	 * screens are switched on.
	 */
	BringYourOwnBooze_N60 midlet;
	/**
	 * These images are loaded on first use by paint and set back to null in states that do not
	 * draw them, so mostly only the group for the current screen stays referenced.
	 */
	Image loadingImage;  
	Image introImage;  
	Image babe1Image;  
	Image babe2Image;  
	Image babe3Image;  
	
	/**
	 * Read only by scrollBy case 1 in this class.
	 */
	int baseY;
	/**
	 * topY and bottomY are the y positions of the up and down scroll arrows, set from topMargin,
	 * lineHeight and rowCount.
	 */
	int topY;
	int bottomY;
	int leftMargin;
	/**
	 * Text origin for drawStatic; scrollBy case 1 also moves it.
	 */
	int topMargin = 0;
	/**
	 * Maximum characters per line handed to paginateText.
	 */
	int lineLength;
	/**
	 * Number of text lines shown at once, and also the step used by the up and down keys.
	 */
	int rowCount;
	
	/**
	 * Index of the first visible text line; it changes in steps of rowCount.
	 */
	int scrollOffset=0;
	/**
	 * Counts ticks from 0 to 100 and then restarts at 0; paint reads it through % 3, % 15 and % 24
	 * for blinking and animation.
	 */
	int screenCounter;
	
	/**
	 * Frame count for the loading bar and for the prompt blink on the intro screen.
	 */
	byte paintCount;
	/**
	 * Result of the last TextRenderer draw call. The value 1 hides both arrows and blocks both
	 * scroll keys, 2 hides the up arrow and blocks scrolling up, and 8 hides the down arrow and
	 * blocks scrolling down.
	 */
	byte scrollCondition;
	/**
	 * Index into whichever menu is showing; the main and pause menus share it.
	 */
	byte selectedOption = 0;
	/**
	 * gameInProgress and gameOver are 0 or 1 flags; paint uses them to relabel the first main menu
	 * item.
	 */
	byte gameInProgress = 0;
	byte gameOver;
	/**
	 * scrollBy case 1 reads columnWeights[columnIndex - 3], so any value other than 6 must lie
	 * between 3 and 8.
	 */
	byte columnIndex;
	byte lineHeight;
	
	int[] columnWeights = {1,1,1,1,1,1};
	
	/**
	 * Six name and score slots filled by parseScores. Slot 5 is also overwritten with the current
	 * score on the submit prompt, and the top score screen draws only slots 0 to 4.
	 */
	String[] playerNames = {"A", "B","C","D","E","F"};
	int[] playerScores = {0,0,0,0,0,0};

	Image gameOverImage;	
	/**
	 * Index 0 is the intro prompt, 1 the hall of fame text, 2 the about text and 3 the motto. '#'
	 * marks forced line breaks until setupLayout turns them into spaces.
	 */
	String [] textPages =	{"Press Joystick ", "List of top 10 players and their score. Downloading data may # take some time.This functionality is available  only with compatible handsets & operator networks.", "Bring Your Own Booze# ======================# Midlet Name: BringYourOwnBooze# Midlet Version: 1.0# Support & Information# games@studio.example# www.studio.example# Copyright# \u00a9 Studio Nine Ltd.# Credits# ======================# Programming:# Alex Rowan # Sam Ortiz # ======================# Graphics:# Jordan Lee# ======================# Game Design# Studio Nine creative Team# ======================# Team Leader: Casey# ======================# Concept: Robin Hale# ======================# Art Director: Morgan Price# ======================# Creative Director:# Taylor Brooks# =======================    ","All parties are my sole reason of existence.# All drinks to be treated with equality and no discrimination against any.# Never will I leave a party sober and never shall I or any of my friends walk home straight.# Will be late for work but will never be late for a party.# Opportunity only knocks once,  so I shall grab the drink with both my hands and gulp it down.  "};	
	/**
	 * Order matters: handleSelect maps index 0 to the motto and start, 1 to state 3, 2 to 4, 3 to
	 * 6, 4 to 7, 5 to 8 and 6 to exit. paint rewrites the label of item 0.
	 */
	String [] mainMenuItems =	{"Start2play","Game2play", "How2play", "Top Score", "Hall of Fame","About", "Exit"};
	/**
	 * handleSelect maps index 0 to resume, 1 to a reset followed by the motto, and 2 to the main
	 * menu.
	 */
	String [] pauseMenuItems =	{"Continue2play", "New Game", "Main Menu"};
	
	/**
	 * Each Vector holds one Integer per line: the cumulative end offset of that line in its text.
	 * They are filled once by paginateText in setupLayout.
	 */
	Vector gameTextOffsets;
	Vector howToOffsets;
	Vector aboutOffsets;
	Vector scoreOffsets;
	Vector promptOffsets;
	Vector mottoOffsets;

	/**
	 * While true, scrollBy case 1 does nothing.
	 */
	boolean inputLocked;
	/**
	 * While true, keyPressed ignores every key except '#' and the key paired with it.
	 */
	boolean inputBlocked;
	/**
	 * Set true when the submit prompt is accepted with select or '*', and false when it is
	 * accepted with '#'; this class only writes it.
	 */
	boolean submitRequested;

	/**
	 * Texts are read and the Vectors created before setupLayout, because setupLayout paginates
	 * into those Vectors. If any step throws, the rest is skipped and only a stack trace is
	 * printed.
	 */
	public GameScreen(BringYourOwnBooze_N60 midlet) {
		this.midlet = midlet;
		try {
				gameText = readResource("/g2p.txt");
				howToText = readResource("/h2p.txt");

				gameTextOffsets = new Vector();
				howToOffsets = new Vector();
				aboutOffsets = new Vector();
				mottoOffsets = new Vector();
				scoreOffsets = new Vector();
				promptOffsets = new Vector();
				
				setupLayout();
		} catch (Exception e) {
			e.printStackTrace();
		}       
    }	
	
	/**
	 * Each case draws one screen. Some cases also move to another state or drop images that belong
	 * to other screens.
	 */
	public final void paint(Graphics graphics) {
		// The small font is the default for every frame; cases that need another font set it
		// themselves.
		graphics.setFont(midlet.smallFont);
	    switch (BringYourOwnBooze_N60.state) {
	            
//**********************				LOGO				*****************************            

        case 0:	
        	// paintCount is a byte. In states that never reset it, it wraps from 127 to -128, so the
        	// %20 cadence in state 1 is uneven around the wrap.
        	paintCount++;
            // Loading screen. It drops every other image group before loading its own.
            clearScreen(graphics);
        	if(gameOverImage!=null)
        		gameOverImage = null;
        	if(introImage!=null)
        		introImage = null;
        	if(babe1Image!=null)
        		babe1Image = null;
        	if(babe2Image!=null)
        		babe2Image = null;
        	if(babe3Image!=null)
        		babe3Image = null;
            // The loading image is loaded only once. A load failure is swallowed and the image
            // stays null.
            if(loadingImage== null){
            try {
				loadingImage = Image.createImage("/loading.png");
            	} catch (Exception e) { }
            }
            graphics.drawImage(loadingImage, 0, 0, Graphics.LEFT | Graphics.TOP);
            
            // layoutVariant 1, 2 and 3 each pick a different bar size and position; any other
            // value draws no bar.
            if(midlet.layoutVariant == 2 ){
	            graphics.setColor(0, 255, 0);
	            graphics.fillRect(midlet.screenWidth / 2 - 50, midlet.screenHeight - 30, 100, 10);
	            graphics.setColor(0, 0, 255);// Draw loading bar
	
	            // Segments drawn = paintCount / 10 + 1. At paintCount 40 that is 5 segments: 4 * 20 + 18 =
	            // 98 px inside the 100 px frame, or 4 * 24 + 22 = 118 of 120, or 4 * 8 + 6 = 38 of
	            // 40.
	            for (int i = 0; i <=  paintCount / 10; i++)
	                graphics.fillRect(midlet.screenWidth / 2 -50 + i * 20, midlet.screenHeight - 30, 18, 10);
	
	            graphics.setColor(0, 0, 0);
	            graphics.drawRect(midlet.screenWidth / 2 - 50, midlet.screenHeight - 30, 100, 10);
            }
            else if(midlet.layoutVariant == 3 ){
	            // Variant 3 draws a thin 2 px bar near the bottom edge, with segments 24 px apart
	            // and 22 px wide.
	            graphics.setColor(255,0, 0);
	            graphics.fillRect(midlet.screenWidth / 2 - 60, midlet.screenHeight -10, 120, 2);
	            graphics.setColor(255, 255,0);// Draw loading bar
	
	            for (int i = 0; i <=  paintCount / 10; i++)
	                graphics.fillRect(midlet.screenWidth / 2 -60 + i * 24, midlet.screenHeight - 10, 22, 2);
	
	            graphics.setColor(0, 0, 0);
	            graphics.drawRect(midlet.screenWidth / 2 - 60, midlet.screenHeight - 10, 120, 2);
            }
            else if(midlet.layoutVariant == 1 ){
	            graphics.setColor(0, 255, 0);
	            graphics.fillRect(midlet.screenWidth / 2 - 20, midlet.screenHeight - 30, 40, 10);
	            graphics.setColor(0, 0, 255);// Draw loading bar
	
	            for (int i = 0; i <=  paintCount / 10; i++)
	                graphics.fillRect(midlet.screenWidth / 2 - 20 + i * 8, midlet.screenHeight - 30, 6, 10);
	
	            graphics.setColor(0, 0, 0);
	            graphics.drawRect(midlet.screenWidth / 2 - 20, midlet.screenHeight - 30, 40, 10);
            }
            graphics.setColor(255, 255, 255);
            graphics.setFont(midlet.smallBoldFont);
            
            // The intro follows after 40 loading frames, with paintCount reset so state 1 starts
            // counting from zero.
            if (paintCount >= 40) {
                paintCount = 0;
                BringYourOwnBooze_N60.state = 1;
            }
            break;

//**********************			INTRO			*****************************
            
            case 1:
	        	// Intro screen. It repeats the image loading of the main menu because it can be
	        	// reached without passing through that menu.
	        	paintCount++;
	            clearScreen(graphics);
	
	        	if(gameOverImage!=null)
	        		gameOverImage = null;
	            if(loadingImage!=null)
	            	loadingImage = null;
	            // The four images load as a group. If one load throws, the later ones stay null
	            // and the check below skips drawing all of them.
	            if(introImage==null){
	            	try {
					introImage = Image.createImage("/intro.png");
					babe1Image = Image.createImage("/intro_babe1.png");
					babe2Image = Image.createImage("/intro_babe2.png");
					babe3Image = Image.createImage("/intro_babe3.png");
	                } catch (Exception e) { }
	            }
	            if(introImage !=null && babe1Image !=null && babe2Image!=null && babe3Image!=null ){
	           
				graphics.drawImage(introImage, 0, 0, Graphics.LEFT | Graphics.TOP);            

				// screenCounter % 24 picks the figure: 0 to 5 shows frame 1, 6 to 11 frame 2, 12
				// to 17 frame 3 and 18 to 23 frame 2 again, giving a 1-2-3-2 loop.
				if((screenCounter % 24) < 6)
					graphics.drawImage(babe1Image, 57, 51, Graphics.LEFT | Graphics.TOP);
				else if((screenCounter % 24) < 12)
					graphics.drawImage(babe2Image, 56, 51, Graphics.LEFT | Graphics.TOP);
				else if((screenCounter% 24) < 18)
					graphics.drawImage(babe3Image, 54, 52, Graphics.LEFT | Graphics.TOP);	                
				else                
	            	graphics.drawImage(babe2Image, 56, 51, Graphics.LEFT | Graphics.TOP);
	
	          }
	            graphics.setColor(0, 0, 0);
	            // Black box behind the prompt text so it stays readable over the intro image.
	            graphics.fillRect(55, midlet.screenHeight - 20, 80, 16);
	            graphics.setColor(255, 255, 255);

	            // On every 20th paint (paintCount 20, 40 and so on) the prompt is skipped and
	            // TextRenderer is reset, so the typewriter effect starts over.
	            if(paintCount%20 != 0){
	            // Colour cycles on screenCounter % 15: 0 to 4 yellow, 5 to 9 red, 10 to 14 green.
	            if ((screenCounter % 15) < 5)
	                graphics.setColor(255, 255, 80);
	            else if ((screenCounter% 15)  < 10)
	                graphics.setColor(255, 80, 80);
	            else
	                graphics.setColor(80, 255, 80);
					try {
	                    scrollCondition = TextRenderer.drawTypewriter(graphics, promptOffsets, textPages[0], (byte)12,60, midlet.screenHeight - 20, 0, 1);
	
				} catch (Exception e) {
					e.printStackTrace();
				}
		            
	            }
	            else{
					TextRenderer.reset();
	            }
            break;

//**********************				Main Menu		*****************************

            case 2:
	            // Main menu: the intro art with one menu item at a time on a strip at the bottom.
	            clearScreen(graphics);
	            graphics.setColor(255, 255, 255);
	            graphics.setFont(midlet.smallBoldFont);

	        	if(gameOverImage!=null)
	        		gameOverImage = null;
	            if(loadingImage!=null)
	            	loadingImage = null;
	            if(introImage==null){
	            	try {
					introImage = Image.createImage("/intro.png");
					babe1Image = Image.createImage("/intro_babe1.png");
					babe2Image = Image.createImage("/intro_babe2.png");
					babe3Image = Image.createImage("/intro_babe3.png");
	                } catch (Exception e) { }
	            }
	            if(introImage !=null && babe1Image !=null && babe2Image!=null && babe3Image!=null ){
	           
				graphics.drawImage(introImage, 0, 0, Graphics.LEFT | Graphics.TOP);            

				if((screenCounter % 24) < 6)
					graphics.drawImage(babe1Image, 57, 51, Graphics.LEFT | Graphics.TOP);
				else if((screenCounter % 24) < 12)
					graphics.drawImage(babe2Image, 56, 51, Graphics.LEFT | Graphics.TOP);
				else if((screenCounter% 24) < 18)
					graphics.drawImage(babe3Image, 54, 52, Graphics.LEFT | Graphics.TOP);	                
				else                
	            	graphics.drawImage(babe2Image, 56, 51, Graphics.LEFT | Graphics.TOP);
	
	            }
	
	            // The first item reads Continue2play while a game runs, and Play Again after game
	            // over. Nothing here changes it back to its first label.
	            if(gameInProgress==1 && gameOver ==0){
	            	mainMenuItems[0] = "Continue2play";
	            }
	            if(gameOver ==1 && gameInProgress ==0){
	            	mainMenuItems[0] = "Play Again";
	            }
	            graphics.setColor(0, 0, 0);
	            // Black strip behind the menu line and its arrows.
	            graphics.fillRect(35, midlet.screenHeight - 15, 100, 15);

				graphics.setColor(255, 255, 255);

				// The arrows are hidden on every third tick to make them blink.
				if ((screenCounter % 3) != 0) {
					drawArrow(graphics, 35, midlet.screenHeight - 12, 6, 180);
					drawArrow(graphics, 130, midlet.screenHeight - 12, 6, 0);
				}

				if ((screenCounter % 15) < 5)
					graphics.setColor(255, 255, 80);
				else if ((screenCounter % 15) < 10)
					graphics.setColor(255, 80, 80);
				else
					graphics.setColor(80, 255, 80);

	            // drawLine draws only the entry at selectedOption, centred at mid-width.
	            TextRenderer.drawLine(graphics, mainMenuItems, midlet.screenWidth / 2, midlet.screenHeight - 12, selectedOption, null);
	             
	            break;	

//**********************				Game2play		*****************************
	            
				case 3:
					// Game2play text page. Its title and credit lines are drawn only when
					// layoutVariant is not 1.
					clearScreen(graphics);

					if ((screenCounter % 15) < 5)
						graphics.setColor(255, 255, 80);
					else if ((screenCounter % 15) < 10)
						graphics.setColor(255, 80, 80);
					else
						graphics.setColor(80, 255, 80);

					if (midlet.layoutVariant != 1){
						graphics.setFont(midlet.smallBoldFont);
						graphics.drawString("Game2play", midlet.screenWidth / 2, 0, Graphics.HCENTER | Graphics.TOP);
						graphics.drawString("\u00a9Studio Nine",midlet. screenWidth / 2, midlet.screenHeight - 10, Graphics.HCENTER | Graphics.TOP);
					}

					graphics.setFont(midlet.smallFont);

					// drawStatic draws rowCount lines starting at scrollOffset; its return value
					// decides which arrows appear.
					scrollCondition = TextRenderer.drawStatic(graphics, gameTextOffsets, gameText, lineHeight, leftMargin,
																			topMargin, scrollOffset, rowCount);

					// The clip is reset to the full screen before the arrows, so they are not cut
					// off by any clip left by drawStatic.
					graphics.setClip(0, 0, midlet.screenWidth, midlet.screenHeight);
					// This combined test does the same as the nested tests on the other text
					// pages.
					if (scrollCondition != 1 && scrollCondition != 2)
						drawArrow(graphics, midlet.screenWidth / 2, topY, 6, 90);

					if (scrollCondition != 1 && scrollCondition != 8)
						drawArrow(graphics, midlet.screenWidth / 2, bottomY, 6, 270);
					break;

//**********************				How2play		*****************************
	            
            case 4:
	            // How2play text page, drawn like Game2play but with its title always shown.
	            clearScreen(graphics);
	            graphics.setColor(255, 255, 255);

				if ((screenCounter % 15) < 5)
					graphics.setColor(255, 255, 80);
				else if ((screenCounter % 15) < 10)
					graphics.setColor(255, 80, 80);
				else
					graphics.setColor(80, 255, 80);
            
	            graphics.setFont(midlet.smallBoldFont);
	            graphics.drawString("How2play", midlet.screenWidth / 2, 0, Graphics.HCENTER | Graphics.TOP);
	            graphics.setFont(midlet.smallFont);
	            scrollCondition = TextRenderer.drawStatic(graphics, howToOffsets, howToText, lineHeight, leftMargin, topMargin, scrollOffset, rowCount);
				graphics.setClip(0, 0, midlet.screenWidth, midlet.screenHeight);
				if (scrollCondition != 1) {
					if (scrollCondition != 2)
						drawArrow(graphics, midlet.screenWidth / 2, topY, 6, 90);

					if (scrollCondition != 8)
						drawArrow(graphics, midlet.screenWidth / 2, bottomY, 6, 270);
				}
				graphics.drawString("\u00a9Studio Nine", midlet.screenWidth / 2, midlet.screenHeight - 12, Graphics.HCENTER | Graphics.TOP);
	            break;

//**********************				Top Score	*****************************
	            
	            case 6:
		            // Top score table: a header row, then one row per slot, 14 px apart from y 40.
		            clearScreen(graphics);
		            graphics.setColor(255, 255, 255);
					graphics.setFont(midlet.smallBoldFont);
					graphics.drawString("Top Score", midlet.screenWidth / 2, 0, Graphics.HCENTER | Graphics.TOP);
					graphics.setFont(midlet.smallFont);
		            graphics.drawString("Player               Score", 25, 20, Graphics.LEFT | Graphics.TOP);
		            // The bound playerScores.length - 1 draws slots 0 to 4 only.
		            for(int i = 0; i < playerScores.length - 1; i++){
			            graphics.drawString(""+playerNames[i], 25, 40+ i* 14, Graphics.LEFT | Graphics.TOP);
			            graphics.drawString(""+playerScores[i], midlet.screenWidth - 25, 40+ i* 14, Graphics.RIGHT | Graphics.TOP);
		            }
		            
	            break;
	            
//**********************				HALL OF FAME	*****************************	            	            
	            
	            case 7:
		            clearScreen(graphics);
		            // 16777215 is 0xFFFFFF, which is white.
		            graphics.setColor(16777215);
					graphics.setFont(midlet.mediumBoldFont);
					graphics.drawString("Hall of Fame", midlet.screenWidth / 2, 0, Graphics.HCENTER | Graphics.TOP);
					graphics.setFont(midlet.smallFont);
		            // The hall of fame text uses a fixed left margin of 10 rather than leftMargin.
		            scrollCondition = TextRenderer.drawStatic(graphics, scoreOffsets, textPages[1], lineHeight, 10, topMargin, scrollOffset, rowCount);
					graphics.setClip(0, 0, midlet.screenWidth, midlet.screenHeight);
					if (scrollCondition != 1) {
						if (scrollCondition != 2)
							drawArrow(graphics, midlet.screenWidth / 2, topY, 6, 90);
						if (scrollCondition != 8)
							drawArrow(graphics, midlet.screenWidth / 2, bottomY, 6, 270);
					}
		            // These labels match keyPressed in state 7: the '*' side goes on to the hall
		            // of fame form and the '#' side goes back to the menu.
		            graphics.drawString("Back", midlet.screenWidth - 2, midlet.screenHeight - 12, Graphics.RIGHT | Graphics.TOP);
		            graphics.drawString("Continue", 2, midlet.screenHeight - 12, Graphics.LEFT | Graphics.TOP);
					break;

//**********************				About			*****************************	            	            

	            case 8:
		            // About text page.
		            clearScreen(graphics);
		            graphics.setColor(255, 255, 255);

					graphics.setFont(midlet.smallBoldFont);
					graphics.drawString("About", midlet.screenWidth / 2, 0, Graphics.HCENTER | Graphics.TOP);
					graphics.setFont(midlet.smallFont);
		            scrollCondition = TextRenderer.drawStatic(graphics, aboutOffsets, textPages[2], lineHeight, 10, topMargin, scrollOffset, rowCount);
					graphics.setClip(0, 0, midlet.screenWidth, midlet.screenHeight);
					if (scrollCondition != 1) {
						if (scrollCondition != 2)
							drawArrow(graphics, midlet.screenWidth / 2, topY, 6, 90);

						if (scrollCondition != 8)
							drawArrow(graphics, midlet.screenWidth / 2, bottomY, 6, 270);
					}
		            break;
	            
//**********************				GAME OVER	*****************************	            	            

	            case 10:
	            	// These flags are set on every paint of this state; they switch the main menu
	            	// label to Play Again.
	            	gameOver = 1;
	            	gameInProgress = 0;
		            clearScreen(graphics);
					
		            graphics.setColor(255,0, 0);
		           
		            graphics.setFont(midlet.mediumBoldFont);
		            
		           	if(introImage!=null)
		        		introImage = null;
		            	if(babe1Image!=null)
		            		babe1Image = null;
		        	if(babe2Image!=null)
		            		babe2Image = null;
		            	if(babe3Image!=null)
		            		babe3Image = null;
		            
		            try{
		            	// The game over image is loaded once and reused on later paints.
		            	if(gameOverImage == null)
							gameOverImage = Image.createImage("/gameover.png");
						if (gameOverImage != null)
							graphics.drawImage(gameOverImage, 0, 0, Graphics.LEFT | Graphics.TOP);
		            }catch (Exception e) { }
		            
	            	graphics.drawString("GAME OVER", 50, 10, Graphics.TOP | Graphics.LEFT);
					break;

//**********************				SUBMIT PROMPT	*****************************	            	            

				case 13:
					
					// Submit prompt. It drops the game over image shown in the state before it.
					clearScreen(graphics);
					
					graphics.setColor(0, 255, 255);
					
					if(gameOverImage!=null)
		            	gameOverImage = null;
					
					graphics.setFont(midlet.smallFont);
					
					graphics.drawString("Wanna compete with ", midlet.screenWidth/2, midlet.screenHeight/2-30, Graphics.HCENTER | Graphics.TOP);
					graphics.drawString("other gamers?? Submit ", midlet.screenWidth/2, midlet.screenHeight/2-15, Graphics.HCENTER | Graphics.TOP);
					graphics.drawString("your score now...", midlet.screenWidth/2, midlet.screenHeight/2, Graphics.HCENTER | Graphics.TOP);

					// Yes sits on the '*' and select side and No on the '#' side, as keyPressed
					// handles state 13.
					graphics.drawString("Yes", 5, midlet.screenHeight-12, Graphics.LEFT| Graphics.TOP);		
					graphics.drawString("No", midlet.screenWidth-15, midlet.screenHeight-12, Graphics.LEFT| Graphics.TOP);		
					break;

//**********************				PAUSE MENU	*****************************	            	            

						case 15:
							// Pause menu. It uses the same art as the main menu, with a slightly
							// wider strip and the right arrow at 135.
							clearScreen(graphics);
							graphics.setColor(255, 255, 255);
							graphics.setFont(midlet.smallBoldFont);
							// The loading image is dropped only when the intro images still need
							// loading.
							if(introImage==null){
								if(loadingImage!=null)
			            			loadingImage = null;					
					            try{
					            introImage = Image.createImage("/intro.png");
								babe1Image = Image.createImage("/intro_babe1.png");
								babe2Image = Image.createImage("/intro_babe2.png");
								babe3Image = Image.createImage("/intro_babe3.png");
					            }catch (Exception e) { }
					        }
				            if(introImage !=null && babe1Image !=null && babe2Image!=null && babe3Image!=null){
								graphics.drawImage(introImage, 0, 0, Graphics.LEFT | Graphics.TOP);
								if((screenCounter % 24) < 6)
									graphics.drawImage(babe1Image, 57, 51, Graphics.LEFT | Graphics.TOP);
								else if((screenCounter % 24) < 12)
									graphics.drawImage(babe2Image, 56, 51, Graphics.LEFT | Graphics.TOP);
								else if((screenCounter% 24) < 18)
									graphics.drawImage(babe3Image, 54, 52, Graphics.LEFT | Graphics.TOP);	                
								else                
					            	graphics.drawImage(babe2Image, 56, 51, Graphics.LEFT | Graphics.TOP);
				            }

					            graphics.setColor(0, 0, 0);
					            graphics.fillRect(35, midlet.screenHeight - 15, 105, 15);

								graphics.setColor(255, 255, 255);
				           
								if ((screenCounter % 3) != 0){
									drawArrow(graphics, 35, midlet.screenHeight - 12, 6, 180);
									drawArrow(graphics, 135, midlet.screenHeight - 12, 6, 0);
				               
								}
				            TextRenderer.drawLine(graphics, pauseMenuItems, midlet.screenWidth / 2, midlet.screenHeight - 12, selectedOption, null);
				                
				                break;

			            case 25:
			    			// A paint in state 25 draws nothing and only moves on to the submit
			    			// prompt, which shows on the next repaint.
			    			BringYourOwnBooze_N60.state = 13;    
		                break;

//**********************				PARTY MOTTO		*****************************	            	                 

		    case 26:
            // Motto page, shown before a game starts. Select here goes into the game through
            // handleSelect.
            clearScreen(graphics);
				
			    if ((screenCounter % 15) < 5)
				graphics.setColor(255, 255, 80);
				else if ((screenCounter % 15) < 10)
				graphics.setColor(255, 80, 80);
				else
				graphics.setColor(80, 255, 80);
	            graphics.setFont(midlet.smallBoldFont);
	            // Drawn at y 5 rather than 0, unlike the other page titles.
	            graphics.drawString("Party Moto", midlet.screenWidth / 2, 5, Graphics.HCENTER | Graphics.TOP);
	            graphics.setFont(midlet.smallFont);
	            // The motto text uses a fixed left margin of 10.
	            scrollCondition = TextRenderer.drawStatic(graphics, mottoOffsets, textPages[3], lineHeight, 10, topMargin, scrollOffset, rowCount);
				graphics.setClip(0, 0, midlet.screenWidth, midlet.screenHeight);
				if (scrollCondition != 1) {
					if (scrollCondition != 2)
						drawArrow(graphics, midlet.screenWidth / 2, topY, 6, 90);

					if (scrollCondition != 8)
						drawArrow(graphics, midlet.screenWidth / 2, bottomY, 6, 270);
				}
	            	break;

				} // switch
			
		}
	
//**********************				TICK			*****************************
public final void tick() {
        // Counts 0 to 100, so the animations repeat every 101 ticks; % 24 and % 15 restart early
        // at the wrap.
        if (screenCounter < 100)
            screenCounter += 1;
        else
            screenCounter = 0;
        // Every tick asks for a repaint, so the animation speed follows the tick rate.
        repaint();
}

//**********************				Keypressed		*****************************

public final void keyPressed(int key)
    {
    	// Each negative device key code shares a branch with a keypad key: -7 with '#', -6 with
    	// '*', -5 with 5, -4 with 6, -3 with 4, -2 with 8 and -1 with 2.
    	switch (key){
	    case -7:
	    case KEY_POUND:
	    	// On the submit prompt this path leaves submitRequested false. The left soft key, '*'
	    	// and select set it true. All of them open nameForm when they get there.
	    	if (BringYourOwnBooze_N60.state == 13) {
	    		submitRequested = false;
	    		// The current score is put into slot 5 before the comparison. For example, a score
	    		// of 40 against listed scores of 50, 60, 70, 80 and 90 returns to the menu without
	    		// asking for a name.
	    		playerScores[5] = midlet.gameScreen.score;
	    		// A score below every listed score is not submitted
	    		if (midlet.gameScreen.score < playerScores[0] && midlet.gameScreen.score < playerScores[1] && midlet.gameScreen.score < playerScores[2] && midlet.gameScreen.score < playerScores[3] && midlet.gameScreen.score < playerScores[4]) {
	    			BringYourOwnBooze_N60.state = 2;
	    			midlet.display.setCurrent(midlet.introScreen);
	    			return;
	    		}
	    		midlet.display.setCurrent(midlet.nameForm);
	    		return;
	    	}
	    	// In the hall of fame, this key goes back to the main menu.
	    	if (BringYourOwnBooze_N60.state == 7) {
	    		BringYourOwnBooze_N60.state = 2;
	    		midlet.display.setCurrent(midlet.introScreen);
	    	}
	    	break;

	    case -6:
	    case KEY_STAR:
	    	if( !inputBlocked ){
	    	// Every state except game over, hall of fame and the submit prompt goes through
	    	// handleSelect.
	    	if ((BringYourOwnBooze_N60.state != 10) && (BringYourOwnBooze_N60.state != 7) && (BringYourOwnBooze_N60.state != 13)) {
	    		handleSelect();
	    		return;
	    		}
	    	// In the hall of fame, this key moves to state 12 and opens the hall of fame form with
	    	// loadState 1.
	    	if (BringYourOwnBooze_N60.state == 7){
	    		BringYourOwnBooze_N60.state = 12;
	            midlet.hallOfFameForm.loadState = 1;
	    		midlet.display.setCurrent(midlet.hallOfFameForm);                
	    		return;
	        }
	    	if(BringYourOwnBooze_N60.state == 13){
	            submitRequested = true;
	            midlet.display.setCurrent(midlet.nameForm);
	    		return;
	    	}
	    	// Game over goes to state 25, and paint then turns that into the submit prompt.
	    	if(BringYourOwnBooze_N60.state == 10){
    			BringYourOwnBooze_N60.state = 25;
    			return;
	    	}
    		}
      		break;

	    	case -5:
			case KEY_NUM5:        
				if(!inputBlocked){	        
				// The select key also restarts the TextRenderer intro and reapplies the fixed
				// layout of setupGameLayout before dispatching, so scrollOffset is back at 0.
				TextRenderer.introFrames = 0;
				TextRenderer.reset();
				setupGameLayout();                
	            	if ((BringYourOwnBooze_N60.state != 10) && (BringYourOwnBooze_N60.state != 7) && (BringYourOwnBooze_N60.state != 13)) {
	                	handleSelect();
	                	return;
	            	}
		    		if (BringYourOwnBooze_N60.state == 7){
		    			BringYourOwnBooze_N60.state = 12;
	            midlet.hallOfFameForm.loadState = 1;
		    			midlet.display.setCurrent(midlet.hallOfFameForm);                
		    			return;
	        }
	    	if(BringYourOwnBooze_N60.state == 13){
	            submitRequested = true;
	            midlet.display.setCurrent(midlet.nameForm);
	    		return;
	    	}
	    	if(BringYourOwnBooze_N60.state == 10){
    			BringYourOwnBooze_N60.state = 25;
    			return;
	    	}
	        }
				break;

	    	case -4:
			case KEY_NUM6:        
			    if(!inputBlocked){	        
				TextRenderer.introFrames = 0;
				if(BringYourOwnBooze_N60.state == 2){
					// Moves forward and wraps from the last item to 0; for example, main menu
					// index 6 goes to 0.
					selectedOption = ((byte)(selectedOption + 1));
					if(selectedOption >= mainMenuItems.length)
						selectedOption = 0;
					// Leaves the switch so the pause menu test below does not run for the same
					// press.
					break;
				}
	    	    if(BringYourOwnBooze_N60.state == 15){
					selectedOption = ((byte)(selectedOption + 1));
					if(selectedOption >= pauseMenuItems.length)
						selectedOption = 0;
			    }
			    }
			break;

	    	case -3:
			case KEY_NUM4:        
			    if(!inputBlocked){	        
				TextRenderer.introFrames = 0;
				if(BringYourOwnBooze_N60.state == 2){
					TextRenderer.introFrames = 0;
					// Moves back and wraps from -1 to the last index: 6 in the main menu, 2 in the
					// pause menu.
					selectedOption = ((byte)(selectedOption - 1));
					if(selectedOption < 0)
						selectedOption = (byte) (mainMenuItems.length - 1);
					break;
				}
	    	    if(BringYourOwnBooze_N60.state == 15){
					selectedOption = ((byte)(selectedOption - 1));
					if(selectedOption < 0)
						selectedOption = (byte) (pauseMenuItems.length - 1);
	    	        }
			}
	    	        break;

	    	case -2:
			case KEY_NUM8:        
			    // Scrolls down by one page, for example 12 lines when rowCount is 12, but only on
			    // the listed screens and only when scrollCondition allows it.
			    if(!inputBlocked && ( (BringYourOwnBooze_N60.state == 3) || (BringYourOwnBooze_N60.state == 4) || (BringYourOwnBooze_N60.state == 7) || (BringYourOwnBooze_N60.state == 8) || (BringYourOwnBooze_N60.state == 10) || (BringYourOwnBooze_N60.state == 13) || (BringYourOwnBooze_N60.state == 26) ) && scrollCondition!=1 && scrollCondition!=8) { 
			    	scrollBy(2, rowCount);
			    	return;
			    }
			    break;

	    	case -1:
			case KEY_NUM2:   
			    // Scrolls up by one page, with the same states and the mirrored limit check.
			    if(!inputBlocked && ( (BringYourOwnBooze_N60.state == 3) || (BringYourOwnBooze_N60.state == 4) || (BringYourOwnBooze_N60.state == 7) || (BringYourOwnBooze_N60.state == 8) || (BringYourOwnBooze_N60.state == 10) || (BringYourOwnBooze_N60.state == 13) || (BringYourOwnBooze_N60.state == 26) ) && scrollCondition!=1 && scrollCondition!=2) { 
					scrollBy(2, -rowCount);
					return;
			    }
	    	        break;

			    // The other number keys are consumed with no action while input is not blocked.
			    case KEY_NUM0:        
				if(!inputBlocked){
					return;
	    	}
				break;
			    case KEY_NUM1:        
				if(!inputBlocked){
					return;
	    	}
				break;
			    case KEY_NUM3:        
				if(!inputBlocked){        
					return;   
	    	}
				break;
			    case KEY_NUM7:        
				if(!inputBlocked){
					return;
	    	}
				break;
			    case KEY_NUM9:        
				if(!inputBlocked){
					return;
	    	}
				break;
    	}
    }

/**
 * Picks one of four arrow images by angle: 0 right, 90 up, 180 left, 270 down. Any other angle
 * draws nothing. (x, y) is the top-left corner of the image.
 */
public final void drawArrow(Graphics g, int x, int y, int length, int angle){
	switch(angle) {
		case 0:
			g.drawImage(midlet.arrowRightImage, x, y, Graphics.LEFT | Graphics.TOP);
			break;
			               
		case 90:
			g.drawImage(midlet.arrowUpImage, x, y, Graphics.LEFT | Graphics.TOP);			
			break;

		case 180:
			g.drawImage(midlet.arrowLeftImage, x, y, Graphics.LEFT | Graphics.TOP);		
			break;
			
		case 270:
			g.drawImage(midlet.arrowDownImage, x, y, Graphics.LEFT | Graphics.TOP);			
			break;			
	}   
}

	public final void handleSelect() {
			// Select on the intro goes to the main menu.
			if(BringYourOwnBooze_N60.state == 1){            
				BringYourOwnBooze_N60.state = 2;
	        return;
			}
			// On the motto page both paths enter state 20 and show the midlet's game screen. The
			// Play Again path first resets the game and clears gameOver.
			if(BringYourOwnBooze_N60.state == 26){
				if(mainMenuItems[0].equals("Play Again")){
					midlet.gameScreen.resetGame();
					gameOver = 0;
				BringYourOwnBooze_N60.state = 20;
				
					if(introImage!=null)
		        		introImage = null;
		            	if(babe1Image!=null)
		            		babe1Image = null;
		        	if(babe2Image!=null)
		            		babe2Image = null;
		            	if(babe3Image!=null)
		            		babe3Image = null;
					midlet.display.setCurrent(midlet.gameScreen);                
					return;
				}
                BringYourOwnBooze_N60.state = 20;
				
					if(introImage!=null)
		        		introImage = null;
		            	if(babe1Image!=null)
		            		babe1Image = null;
		        	if(babe2Image!=null)
		            		babe2Image = null;
		            	if(babe3Image!=null)
		            		babe3Image = null;

					midlet.display.setCurrent(midlet.gameScreen);                
					return;
			}	        

	    // Main menu dispatch by selectedOption.
	    if(BringYourOwnBooze_N60.state == 2){
			if(selectedOption != 0){
				if(selectedOption == 6){
					midlet.exitApp();
					return;
				}
				if(selectedOption == 3){
                    BringYourOwnBooze_N60.state = 6;
					return;
				}
				if(selectedOption == 4){
	                BringYourOwnBooze_N60.state = 7;
					return;
				}
				if(selectedOption == 5){
	                BringYourOwnBooze_N60.state = 8; 
					return;
				}
					// This handles the options that remain, 1 and 2: 2 + 1 gives state 3
					// (Game2play) and 2 + 2 gives state 4 (How2play).
					BringYourOwnBooze_N60.state = 2 + selectedOption;
				return;
			}
						// Option 0 goes to the motto page first, not straight into the game.
						BringYourOwnBooze_N60.state = 26;
					
		        	if(introImage!=null)
		        		introImage = null;
		            	if(babe1Image!=null)
		            		babe1Image = null;
		        	if(babe2Image!=null)
		            		babe2Image = null;
		            	if(babe3Image!=null)
		            		babe3Image = null;
	    }
	        else if(BringYourOwnBooze_N60.state == 15){
	            // Pause menu: option 0 resumes in state 20 on the game screen.
	            if(selectedOption == 0){
	    			BringYourOwnBooze_N60.state = 20;
					
		        	if(introImage!=null)
		        		introImage = null;
		            	if(babe1Image!=null)
		            		babe1Image = null;
		        	if(babe2Image!=null)
		            		babe2Image = null;
		            	if(babe3Image!=null)
		            		babe3Image = null;

					midlet.display.setCurrent(midlet.gameScreen);
					return;
	        }
			// New Game resets the game and passes through the motto page again.
			if(selectedOption == 1){
				midlet.gameScreen.resetGame();    		
				    BringYourOwnBooze_N60.state = 26;
				    System.out.println("Party moto neeche");
				    return;
	        }
			if(selectedOption == 2){
	           BringYourOwnBooze_N60.state = 2;
	           midlet.display.setCurrent(midlet.introScreen);                
	           return;
	        }
			if(selectedOption == 3){
				midlet.exitApp();
				return;
	        }
		}
	    else if(BringYourOwnBooze_N60.state == 3 || BringYourOwnBooze_N60.state == 4 || BringYourOwnBooze_N60.state == 6 || BringYourOwnBooze_N60.state == 8){
    	BringYourOwnBooze_N60.state = 2;        
    	midlet.display.setCurrent(midlet.introScreen);                
	    }
	    }

//**********************					scrollBy		***********************************	         
	        	public final void scrollBy(int flag, int delta) {
			// Flag 1 moves topMargin, and flag 2 scrolls text lines; any other flag does nothing.
			switch (flag) {
			case 1:
				// Case 1 only moves while inputLocked is false. The integer division by
				// lineLength means a weight smaller than lineLength adds nothing.
				if (!inputLocked) {
					topMargin = topMargin + delta;
					if (columnIndex != 6) {
						// When the moved margin lands exactly on baseY + lineHeight - 5, it is
						// reset to screenHeight - 30.
						if (((topMargin + (columnWeights[columnIndex -3]/lineLength) * lineHeight) + 10) != (((baseY + lineHeight + 5) )))
							return;
						topMargin = midlet.screenHeight - 30;
						return;
					}
					if (topMargin + (columnWeights[2]/lineLength) * lineHeight + 10 != baseY + lineHeight + 5)
						return;
                    topMargin = midlet.screenHeight - 30;
                    return;
				}
				break;
					case 2:
					// No bounds are checked here; the scrollCondition tests in keyPressed stop
					// scrolling at either end. For example, with rowCount 12 the offset goes 0,
					// 12, 24.
					scrollOffset += delta;
					// lineIndex and visibleEnd both restart at the new offset, and active turns
					// drawing back on for the new page.
					TextRenderer.lineIndex = scrollOffset;
					TextRenderer.visibleEnd = scrollOffset;
					TextRenderer.active = true;
					break;
				}
	}

//**********************			paginateText		*****************************	         

	// Splits the text into lines of at most maxLineLength characters, breaking at '#' or
	// else at the last space, and stores the end offset of every line in offsetVector.
	public final void paginateText(String text, Vector offsetVector, int maxLineLength) {
		
		String window = null;
		try {
			boolean done = false;
			int line = 0;
			boolean seekingHash = true;
			int breakAt = 0;
			int previousEnd = 0;
			while (!done) {
				// Text still longer than one line is cut at a break; otherwise the rest becomes
				// the last line.
				if (text.length() > maxLineLength) {
					// The window holds maxLineLength + 1 characters, so a break that falls exactly
					// at index maxLineLength is still found.
					window = text.substring(0, maxLineLength + 1);
					breakAt = 0;
					if (line != 0)
						previousEnd = ((Integer) offsetVector.elementAt(line - 1)).intValue();
					// Looks for a '#' first. If none is found within the window, seekingHash turns
					// false and the space search below runs from the window's end.
					while (window.charAt(breakAt) != '#' && seekingHash)
						if (++breakAt > maxLineLength) {
						breakAt = maxLineLength;
						seekingHash = false;
					}

					// Searches backward for a space. If none is found, the line is cut hard at
					// maxLineLength.
					while (window.charAt(breakAt) != ' ' && !seekingHash)
						if (--breakAt <= 0) {
						breakAt = maxLineLength;
						break;
					}
					// Drops the finished line together with its break character.
					text = text.substring(breakAt + 1, text.length());

					// Stored offsets are cumulative: each adds the previous entry previousEnd.
					// breakAt + 2 counts the '#' and the single space after it that trim() removes;
					// breakAt + 1 counts the space break.
					if (line == 0) {
					if (seekingHash)
						offsetVector.addElement(new Integer(breakAt + 2));
					else
						offsetVector.addElement(new Integer(breakAt + 1));
					} else if (seekingHash)
						offsetVector.addElement(new Integer(previousEnd + breakAt + 2));
					else
						offsetVector.addElement(new Integer(previousEnd + breakAt + 1));
				} else {
					// For the last line, the -1 discounts the space added below. Example with "ab
					// cd" and maxLineLength 3: the window "ab c" breaks at the space (index 2),
					// storing 3, and the rest "cd " stores 3 + 3 - 1 = 5, the full length.
					if (line != 0)
						previousEnd = ((Integer) offsetVector.elementAt(line - 1)).intValue();
					offsetVector.addElement(new Integer(previousEnd + text.length() - 1));
					done = true;
					offsetVector.trimToSize();
				}
				
				// trim removes the space that followed a '#'. The space added next keeps every
				// pass ending in a space, which the -1 above discounts.
				text = text.trim();

			text += " ";
			line++;
			// Every line starts by looking for '#' again.
			seekingHash = true;
		}
	} catch (Exception e) {
		e.printStackTrace();
	}
}

	// Short tone on every fire press; a device that cannot play it stays silent.
	public final void playFireSound() {
		try {
			// Plays note 80 for 60 ms at volume 100.
			Manager.playTone(80, 60, 100);
		} catch (Exception e) {
		}
	}

//**********************					clearScreen		***********************************	         

final void clearScreen(Graphics g) {
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, midlet.screenWidth, midlet.screenHeight);
    }

	/**
	 * Java runs these initializers before the constructor body, so the texts read in the
	 * constructor replace these empty strings.
	 */
	String	gameText =	new String();
	String	howToText = new String();
	
	/**
	 * Reads the resource one byte at a time and turns each byte into one char, so multi-byte
	 * characters are not decoded. A missing resource makes read() throw, which is caught, so an
	 * empty string is returned.
	 */
	public final String readResource(String path) {
        InputStream inputStream = null;
        StringBuffer buf = null;
        int ch = -1;
        try {
        	inputStream = this.getClass().getResourceAsStream(path);

        	buf = new StringBuffer();
        	while((ch = inputStream.read()) > -1)
        		buf.append((char)ch) ;
        	
            if(inputStream != null)
            	inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return buf.toString();
    }

	/**
	 * Fixed layout applied on every select press, independent of layoutVariant. On a 176 by 208
	 * screen it gives rowCount (208 - 12 - 20) / 14 = 12, lineLength (176 - 7 - 2) / 6 = 27,
	 * bottomY 20 + 14 * 12 = 188 and topY 12.
	 */
	public final void setupGameLayout() {
		scrollOffset = 0;
		scrollCondition = 0;
		leftMargin = 7;
		topMargin = 20;
		lineHeight = 14;
		// 12 px are kept free below the last text row.
		rowCount = (midlet.screenHeight - 12 - topMargin) / lineHeight;
		lineLength = (midlet.screenWidth - leftMargin - 2) / 6;
		bottomY = topMargin + lineHeight * rowCount;
		// The up arrow sits 8 px above the first text row.
		topY = topMargin - 8;
	}
	
    public final void setupLayout() {
    	scrollOffset = 0;
    	scrollCondition = 0;
    	// Layout per layoutVariant. On a 176 by 208 screen with layoutVariant 2: rowCount (208 -
    	// 12 - 20) / 14 = 12, lineLength (176 - 2 - 2) / 8 = 21, bottomY 188, topY 12. A
    	// layoutVariant outside 1 to 9 keeps the previous values.
    	if(midlet.layoutVariant == 1){
    		leftMargin = 2;
    		topMargin = leftMargin + 18;
    		lineHeight = 12;
            rowCount = (midlet.screenHeight - 12 - topMargin) / lineHeight;
            lineLength = (midlet.screenWidth - leftMargin - 5) / 8;
    	}
    	else if(midlet.layoutVariant == 2 || midlet.layoutVariant == 5 || midlet.layoutVariant == 7  || midlet.layoutVariant == 8){
    		leftMargin = 2;
    		topMargin = leftMargin + 18;
    		lineHeight = 14;
            rowCount = (midlet.screenHeight - 12 - topMargin) / lineHeight;
            lineLength = (midlet.screenWidth - leftMargin - 2) / 8;
    	}
    	else if(midlet.layoutVariant == 3 || midlet.layoutVariant == 4|| midlet.layoutVariant == 6 || midlet.layoutVariant == 9){
    		// These variants start the text at y 30 and assume 5 px per character.
    		leftMargin = 5;
    		topMargin = leftMargin + 25;
    		lineHeight = 14;
            rowCount = (midlet.screenHeight - 12 - topMargin) / lineHeight;
            lineLength = (midlet.screenWidth - leftMargin - 10) / 5;
    	}
		// Arrow positions are computed once the branch has chosen the margins.
		bottomY = topMargin + lineHeight * rowCount;
		topY = topMargin - 8;
    	
        // All six texts are paginated with the same lineLength before their '#' markers are
        // replaced.
        paginateText(gameText, gameTextOffsets, lineLength);
        paginateText(howToText, howToOffsets, lineLength);
        paginateText(textPages[0], promptOffsets, lineLength);
        paginateText(textPages[1], scoreOffsets, lineLength);
        paginateText(textPages[2], aboutOffsets, lineLength);
        paginateText(textPages[3], mottoOffsets, lineLength);
   	 	gameText = gameText.replace('#', ' ');
   	 	howToText= howToText.replace('#', ' ');
	int offset;
	// The markers are replaced in all four pages, including the intro prompt, after pagination.
	for(offset = 0; offset < textPages.length; offset++)
		textPages[offset] = textPages[offset].replace('#', ' ');

   }

	// Reads the score table from "name@score/name*score~name^score(name)score!name#score%name&score".
    	final void parseScores(String s )
    {
		try {
      		// Each field lies between the first occurrences of its two delimiters, so a name
      		// containing a delimiter character cuts the fields in the wrong places. For example,
      		// "Ann@50/..." gives name "Ann" and score 50.
      		playerNames[0] = s.substring(0, s.indexOf('@'));
      		playerScores[0] = Integer.parseInt(s.substring(s.indexOf('@') + 1, s.indexOf('/')));
      		playerNames[1] = s.substring(s.indexOf('/') + 1, s.indexOf('*'));
      		playerScores[1] = Integer.parseInt(s.substring(s.indexOf('*') + 1, s.indexOf('~')));
      		playerNames[2] = s.substring(s.indexOf('~') + 1, s.indexOf('^'));
      		playerScores[2] = Integer.parseInt(s.substring(s.indexOf('^') + 1, s.indexOf('(')));
      		playerNames[3] = s.substring(s.indexOf('(') + 1, s.indexOf(')'));
      		playerScores[3] = Integer.parseInt(s.substring(s.indexOf(')') + 1, s.indexOf('!')));
      		playerNames[4] = s.substring(s.indexOf('!') + 1, s.indexOf('#'));
      		playerScores[4] = Integer.parseInt(s.substring(s.indexOf('#') + 1, s.indexOf('%')));
      		playerNames[5] = s.substring(s.indexOf('%') + 1, s.indexOf('&'));
      		// A missing delimiter or a non-numeric score throws and is swallowed. Slots assigned
      		// before the failure keep their new values and the later slots keep their old ones.
      		playerScores[5] = Integer.parseInt(s.substring(s.indexOf('&') + 1, s.length()));
    	} 
    	catch (Exception e) {
    		}
    	}

}
