/*
 * Runs a scrolling top-down game on a full-screen canvas. Each unpaused paint call draws a frame
 * and also advances the game: it moves the player or the map, tests pickups, walls, wires, the
 * exit and two gangs, and counts the clock down. The key handlers only set fields (playerPose,
 * fireHeld, attacking and the thrown bottle's position, screenState, paused), and the next paint
 * acts on them. screenState picks the intro text (1), the collected-map screen (2) or play (0);
 * during play, level, levelDone, timeLeft, dead and gameOver pick one level's play branch, the
 * bonus screen or an end message, and one shared block of movement, collision, gang fire and HUD
 * code then runs after it. Each level's layout sits in arrays suffixed 1, 2 and 3, which resetGame
 * and nextLevel copy into the unsuffixed working arrays; collected or beaten items are parked at
 * far off-map coordinates so the position-based hit tests stop finding them.
 */
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class GameCanvas extends FullCanvas {

    // 1 = level intro text, 2 = collected map, 0 = playing
    int screenState = 1;
    /**
     * Incremented once per unpaused paint and wrapped after 1000; every timing in the game is a
     * modulo of it, e.g. the clock ticks on multiples of 15 and splashes clear on multiples of 30.
     */
    int frameCounter;
    /**
     * Set equal to score each time the bonus is credited, and zeroed by resetGame.
     */
    int savedScore;
    /**
     * Toggled by the pause keys. While true, paint draws only the PAUSED band and nothing
     * advances, and keyPressed ignores every key except the pause toggle.
     */
    boolean paused;
    int pauseDelay;

    /**
     * Supplies the screen size, fonts, display, intro screen and textVariant, and owns the static
     * state field that the menu paths write.
     */
    BringYourOwnBooze_N60 owner;

    int screenWidth;
    int screenHeight;

    /**
     * Starts at 50, which matches the 50-pixel life bar in the HUD. A gang member in reach takes 1
     * on every fifth frame, and a hit at 0 kills the player.
     */
    int energy = 50;
    /**
     * Set to 1000, 2000 or 3000 by level while the bonus screen is up, and added to score when the
     * bonus is credited.
     */
    int bonusPoints = 0;
    /**
     * Counts up by 10 on the bonus screen until it reaches 100; the displayed item totals are
     * multiplied by it as it climbs.
     */
    int multiplier = 0;

    // Flash animation (weapon status indicator)
    int flashPhase = 0;

    // Balance points blink
    int balanceFlash = 0;

    // Map scroll
    int mapX = 0;
    int mapY = 0;

    boolean scrollLocked;
    boolean hitFlag;
    /**
     * hitSprayRight and hitRoadRight, with the Left and Near flags further down, hold the latest
     * range-test results. updateSprayKinds, updateRoadKinds and the FIRE indicator in the HUD read
     * them.
     */
    boolean hitSprayRight;
    boolean hitRoadRight;
    boolean hitRange;
    boolean doorBlasted;
    boolean hitTrap;
    boolean hitPiece;
    boolean hitWire;
    /**
     * dead starts the collapse animation and blocks the direction keys. gameOver is set together
     * with it by wires and by running out of energy, and it decides which end message follows the
     * collapse.
     */
    boolean dead;
    boolean hitExit;

    Image imgWallV, imgWallVB, imgWallH, imgFloor, imgBackground,
          imgDoor, imgFence, imgBottle, imgExit,
          imgPlayer, imgPlayerDown1, imgPlayerDown2,
          imgPlayerBack, imgPlayerBack2,
          imgPlayerRight1, imgPlayerStand, imgPlayerRight2,
          imgPlayerLeft1, imgPlayerLeft2, imgPlayerLeft3,
          imgHelper, imgDocument, imgEnemy, imgEnemyNear,
          imgPlayerCollapsed, imgSplash,
          imgEnemyRightHit, imgEnemyRight, imgEnemyLeftHit,
          imgEnemyLeft, imgMap1, imgMap2, imgMap3,
          imgText, imgFx1, imgFx2, imgBullet,
          imgHud, imgHelperB, imgHelperC, imgFire, imgWireA, imgWireB,
          imgShop, imgBush, imgCouple1, imgCouple2, imgPub,
          imgPlayerWalkUp;

    /**
     * Set to 1 when the exit slide finishes. The bonus screen credits score once while it is 1 and
     * then clears it, which also keeps returnToMenu from crediting the same items again.
     */
    int bonusDone = 0;
    /**
     * frameA and frameB drive the 6-frame down and up walk cycles; frameC and frameD drive the
     * 4-frame left and right cycles. Each steps once per drawn frame of its pose.
     */
    int frameA = 1;
    int frameB = 1;
    int frameC = 1;
    int frameD = 1;
    int shotTimerA = 0;
    int shotTimerB = 0;
    int shotState = 0;
    int shotTimerC = 0;
    /**
     * Frames spent in the collapse animation; paint clears dead and zeroes timeLeft once it passes
     * 20.
     */
    int collapseCounter = 0;
    int killCount;
    /**
     * Frames of the current throw. It counts up from 0 while attacking is 1, and the frame after
     * it reaches 26 ends the throw and parks the bottle at -7000.
     */
    int swingFrame = 0;
    int flashTimer = 0;
    int blinkTimer = 0;
    /**
     * Level clock in units of 15 frames. It starts at 160, 250 and 300 in levels 1, 2 and 3, and
     * when it reaches 0 the play branch stops running.
     */
    int timeLeft = 160;
    /**
     * 1 while a thrown bottle's timeline runs; set by the throw key and cleared when swingFrame
     * passes 25.
     */
    byte attacking = 0;
    byte powerOn = 0;
    boolean hitFence;
    boolean hitGate;
    boolean hitDoor;
    boolean hitWallH;
    boolean hitWallV;
    boolean gameOver = false;
    int score = 0;
    int enemyFrameA = 0;
    int enemyFrameB = 0;
    int enemyState = 0;
    int enemyFrameC = 0;
    int roadKills;
    int pieceTotal = 0;
    int gangTotal = 0;
    /**
     * Gang members whose splash has ended; the exit needs it to reach gangTotal.
     */
    int gangBeaten;

    /**
     * 1 to 3 while playing; 4 after the last bonus, a value only the bonus screen, the map screen
     * and keyPressed handle.
     */
    byte level = 1;
    /**
     * 1 from the end of the exit slide until FIRE moves on; while it is 1 and time remains, paint
     * shows the bonus screen instead of a play branch.
     */
    byte levelDone = 0;
    /**
     * 1 once the exit conditions are met; it stops the clock and makes the exit sprite slide left.
     */
    byte exitReached = 0;
    /**
     * 1 from a FIRE press that had shots to pay for until the key is released; while it is 1, any
     * standing gang member in reach is knocked down.
     */
    byte fireHeld = 0;

    /**
     * A box around the player: 90 x 90, larger while powerOn is 1, and growing to the screen once
     * the helpers are taken. Nothing draws with it.
     */
    int sightX, sightY, sightW, sightH;

    // Horizontal walls: working copy and per-level layouts
    int[] hWallX = {5, 9, 34, 60, 86, 112, 138, 164, 190, 216, 242, 268, 294, 319, 63, 89, 115, 0, 7, 32, 57, 83, 5,
            9, 34, 60, 86, 112, 138, 164, 190, 216, 241, 267, 293, 169, 195, 221, 247, 272, 298, 169, 195, 221, 247,
            273, 325, 72, 98, 124, 149, 220, 246, 272, 297, 323, 1, 27, 53, 79, 104, 175, 190, 216, 268, 294, 320,
            58, 84, 110, 171, 197, 223, 249, 1, 27, 52, 78, 104, 222, 247, 273, 299, 325, 41, 67, 99, 151, 203, 229,
            255, 281, -1, 8, 34, 60, 86, 112, 138, 164, 190, 216, 242, 268, 320, 109, 110};
    /**
     * Entry i of an X array pairs with entry i of the matching Y array, and the loops index the Y
     * array by the X array's length, so each pair must stay the same length.
     */
    int[] hWallY = {192, 192, 192, 192, 192, 192, 192, 192, 192, 192, 192, 192, 192, 192, 141, 141, 141, 96, 96, 96,
            96, 96, 52, 52, 52, 52, 52, 52, 52, 52, 52, 52, 52, 52, 52, 141, 141, 141, 141, 141, 141, 95, 95, 95,
            95, 95, 95, 13, 13, 13, 13, -1, -1, -1, -1, -1, -27, -27, -27, -27, -27, -46, -46, -46, -46, -46, -46,
            -73, -73, -73, -92, -92, -92, -92, -124, -124, -124, -124, -124, -127, -127, -127, -127, -127, -175,
            -175, -175, -175, -175, -175, -175, -175, -218, -218, -218, -218, -218, -218, -218, -218, -218, -218,
            -218, -218, -218, 96, 96};
    /**
     * The arrays with suffix 1, 2 or 3 are never written. resetGame and nextLevel copy them into
     * the unsuffixed working arrays, which pickups and kills then overwrite, so each level
     * restarts from intact data.
     */
    int[] hWallX1 = {5, 9, 34, 60, 86, 112, 138, 164, 190, 216, 242, 268, 294, 319, 63, 89, 115, 0, 7, 32, 57, 83, 5,
            9, 34, 60, 86, 112, 138, 164, 190, 216, 241, 267, 293, 169, 195, 221, 247, 272, 298, 169, 195, 221, 247,
            273, 325, 72, 98, 124, 149, 220, 246, 272, 297, 323, 1, 27, 53, 79, 104, 175, 190, 216, 268, 294, 320,
            58, 84, 110, 171, 197, 223, 249, 1, 27, 52, 78, 104, 222, 247, 273, 299, 325, 41, 67, 99, 151, 203, 229,
            255, 281, -1, 8, 34, 60, 86, 112, 138, 164, 190, 216, 242, 268, 320, 109};
    int[] hWallY1 = {192, 192, 192, 192, 192, 192, 192, 192, 192, 192, 192, 192, 192, 192, 141, 141, 141, 96, 96, 96,
            96, 96, 52, 52, 52, 52, 52, 52, 52, 52, 52, 52, 52, 52, 52, 141, 141, 141, 141, 141, 141, 95, 95, 95,
            95, 95, 95, 13, 13, 13, 13, -1, -1, -1, -1, -1, -27, -27, -27, -27, -27, -46, -46, -46, -46, -46, -46,
            -73, -73, -73, -92, -92, -92, -92, -124, -124, -124, -124, -124, -127, -127, -127, -127, -127, -175,
            -175, -175, -175, -175, -175, -175, -175, -218, -218, -218, -218, -218, -218, -218, -218, -218, -218,
            -218, -218, -218, 96};
    int[] hWallX2 = {5, 8, 34, 60, 86, 112, 138, 164, 190, 216, 242, 268, 293, 319, 40, 66, 91, 117, 143, -1, 7, 32,
            57, 83, -1, 26, 51, 104, 129, 46, 71, 41, 93, 119, 1, 13, 40, 65, 117, -1, 48, 76, 83, 109, -1, 8, 34,
            60, 86, 138, 164, 190, 216, 242, 267, 294, 320, 221, 247, 273, 325, 195, 272, 324, 187, 155, 187, 213,
            240, 264, 245, 270, 296, 322, 181, 207, 227, 253, 273, 325, 143, 169, 280, 293, 319, 135, 161, 186, 249,
            275, 249, 274, 222, 253, 305, 324};
    int[] hWallY2 = {192, 192, 192, 192, 192, 192, 192, 192, 192, 192, 192, 192, 192, 192, 143, 143, 143, 143, 143, 96,
            96, 96, 96, 96, 51, 51, 51, 51, 51, 6, 6, -39, -39, -39, -91, -91, -91, -91, -91, -145, -145, -175,
            -175, -175, -218, -218, -218, -218, -218, -218, -218, -218, -218, -218, -218, -218, -218, 142, 142, 142,
            142, 96, 96, 96, 51, 51, 51, 51, 51, 51, 5, 5, 5, 5, -42, -42, -42, -42, -42, -42, -91, -91, -100, -100,
            -100, -154, -154, -134, -139, -139, -139, -139, -181, -181, -181, -181};
    int[] hWallX3 = {5, 8, 34, 60, 86, 111, 138, 164, 190, 216, 241, 267, 293, 319, -1, 8, 34, 60, 86, 112, 138, 164,
            190, 216, 242, 267, 319, 39, 65, 91, 117, 143, 169, 195, 272, 324, 3, 29, 55, 81, 131, 50, 76, 102, 128,
            204, 230, 256, 281, 146, 172, 254, 270, 296, 322, 45, 93, 119, 253, 272, 324, 45, 65, 117, 280, 293,
            319, -1, 48, 76, 83, 109, 135, 161, 186, 200, 249, 274, 221, 253, 305, 324, 272, 324};
    int[] hWallY3 = {192, 192, 192, 192, 192, 192, 192, 192, 192, 192, 192, 192, 192, 192, -218, -218, -218, -218,
            -218, -218, -218, -218, -218, -218, -218, -218, -218, 143, 143, 143, 143, 143, 143, 143, 141, 141, 96,
            96, 96, 96, 96, 52, 52, 52, 52, 51, 51, 51, 51, 10, 10, 5, 5, 5, 5, -40, -40, -40, -42, -42, -42, -91,
            -91, -91, -101, -101, -101, -145, -145, -175, -175, -175, -155, -155, -135, -135, -139, -139, -181,
            -181, -181, -181, 96, 96};

    // Vertical walls
    int[] vWallX1 = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 345, 345, 345, 345, 345, 345, 345, 345, 345, 345,
            345, 345, 345, 345, 345, 345, 136, 169, 175, 175, 130, 171, 171, 171, 171, 171, 93};
    int[] vWallY1 = {146, 120, 95, 68, 43, 18, -8, -34, -59, -85, -111, -137, -162, -167, -193, -218, 146, 120, 95,
            69, 43, 18, -8, -34, -59, -85, -111, -137, -162, -188, -213, -218, 96, 95, -20, -46, -73, -118, -144,
            -170, -196, -218, -218};
    /**
     * Working copy of the vertical walls. Level 1's draw loop uses the fixed bound 43, the length
     * of vWallX1, instead of this array's length.
     */
    int[] vWallX = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 345, 345, 345, 345, 345, 345, 345, 345, 345, 345,
            345, 345, 345, 345, 345, 345, 136, 169, 175, 175, 130, 171, 171, 171, 171, 171, 93};
    int[] vWallY = {146, 120, 95, 68, 43, 18, -8, -34, -59, -85, -111, -137, -162, -167, -193, -218, 146, 120, 95, 69,
            43, 18, -8, -34, -59, -85, -111, -137, -162, -188, -213, -218, 96, 95, -20, -46, -73, -118, -144, -170,
            -196, -218, -218};
    int[] vWallX2 = {170, 170, 154, 154, 154, 154, 221, 221, 270, 270, 40, 142, 142, 142, 142, 181, 181, 181, 181,
            248, 248, 248, 248, 129, 129, 129, 129, 74, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
            -1, 345, 345, 345, 345, 345, 345, 345, 345, 345, 345, 345, 345, 345, 345, 345, 181, 74};
    int[] vWallY2 = {170, 143, 122, 96, 71, 52, 117, 96, 115, 96, -40, -26, -52, -78, -91, -26, 0, -26, -38, -63,
            -130, -155, -181, -112, -126, -152, -175, -172, 146, 121, 95, 69, 44, 18, -8, -33, -59, -85, -110, -137,
            -155, -167, -192, -218, 146, 121, 95, 69, 44, 18, -8, -33, -59, -85, -110, -136, -162, -187, -213, 13,
            -173};
    int[] vWallX3 = {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, 345, 345, 345, 345, 345, 345,
            345, 345, 345, 345, 345, 345, 345, 345, 345, 39, 39, 154, 154, 154, 154, 270, 198, 198, 198, 198, 198,
            198, 198, 198, 198, 198, 142, 142, 142, 142, 248, 248, 248, 248, 248, 127, 72, 44, 44, 44, 44, 44, 199};
    int[] vWallY3 = {146, 122, 95, 69, 43, 18, -8, -33, -59, -85, -111, -137, -155, -167, -193, -218, 146, 120, 95,
            69, 43, 18, -8, -33, -59, -85, -111, -136, -162, -87, -213, 169, 143, 122, 96, 71, 52, 96, 77, 51, 31,
            23, -1, -26, -62, -85, -112, -134, -26, -52, -78, -91, -41, -103, -129, -155, -181, -117, -172, 6, -20,
            -46, -72, -85, -47};

    // Second vertical wall type
    int[] gateX1 = {-1, 345, 136, 169, 175, 130, 93};
    /**
     * The gate arrays are drawn with the second vertical-wall image and block the player through
     * touchesLow, like the vertical walls.
     */
    int[] gateY1 = {172, 172, 121, 121, -6, -47, -195};
    int[] gateX = {-1, 345, 136, 169, 175, 130, 93};
    int[] gateY = {172, 172, 121, 121, -6, -47, -195};
    int[] gateX3 = {-1, 345, 198, 270, 44, 142, 248, 248, 75, 129, 181};
    int[] gateY3 = {172, 172, 91, 122, 32, -10, -15, -99, -165, -175, -154};
    int[] gateX2 = {-1, 345, 142, 40, 74, 170, 181, 181, 248, 269};
    int[] gateY2 = {172, 172, -10, -13, -165, -217, 31, -155, -121, 122};

    // Doors
    int[] doorX1 = {125, 177, 242, 299};
    int[] doorY1 = {-175, -175, -46, 95};
    int[] doorX = {125, 177, 242, 299};
    int[] doorY = {-175, -175, -46, 95};
    int[] doorX2 = {299, 78, 299, 91, 22, 279};
    int[] doorY2 = {142, 51, -42, -91, -145, -181};
    int[] doorX3 = {107, 91, 22, 298, 298, 279};
    int[] doorY3 = {96, -91, -146, 142, -42, -181};
    /**
     * 1 closed, 2 marked by a thrown bottle, 0 removed. The array is never reallocated; its 6
     * entries match the largest door layout, and each level's loops index only as many entries as
     * that level has doors.
     */
    int[] doorState = {1, 1, 1, 1, 1, 1};

    // Wire blocks
    int[] fenceX1 = {6, 16, 12, 6, 11, 17, 6, 11, 17, 4, 10, 15, 4, 9, 15, 4, 9, 15, 6, 16, 11, 6, -104, 16, 6, 11,
            16, 139, 149, 160, 139, 144, 149, 155, 160, 324, 335, 329, 324, 329, 335, 324, 330, 335, 180, 180, 190,
            201, 185, 196, 190, 201, 196, 17, 315, 223, 228, 233, 17, 250, 256, 261};
    int[] fenceY1 = {134, 134, 129, 123, 118, 123, 112, 107, 112, 85, 79, 85, 74, 68, 74, 63, 57, 63, -88, -88, -93,
            -99, 10, -99, -110, -115, -110, -201, -201, -201, -207, -212, -207, -213, -207, -119, -119, -125, -108,
            -114, -108, -97, -103, -97, 58, 64, 64, 64, 54, 54, 58, 58, 160, 18, -25, 15, 10, 15, -193, -165, -170,
            -165};
    int[] fenceX = {6, 16, 12, 6, 11, 17, 6, 11, 17, 4, 10, 15, 4, 9, 15, 4, 9, 15, 6, 16, 11, 6, -104, 16, 6, 11,
            16, 139, 149, 160, 139, 144, 149, 155, 160, 324, 335, 329, 324, 329, 335, 324, 330, 335, 180, 180, 190,
            201, 185, 196, 190, 201, 196, 17, 315, 223, 228, 233, 17, 250, 256, 261};
    int[] fenceY = {134, 134, 129, 123, 118, 123, 112, 107, 112, 85, 79, 85, 74, 68, 74, 63, 57, 63, -88, -88, -93,
            -99, 10, -99, -110, -115, -110, -201, -201, -201, -207, -212, -207, -213, -207, -119, -119, -125, -108,
            -114, -108, -97, -103, -97, 58, 64, 64, 64, 54, 54, 58, 58, 160, 18, -25, 15, 10, 15, -193, -165, -170,
            -165};
    int[] fenceX2 = {143, 154, 138, 138, 148, 159, 159, 9, 19, 30, 9, 14, 25, 30, 177, 198, 182, 193, 177, 187, 198,
            314, 314, 325, 335, 335, 330, 319, 330, 324, 335, 324, 329, 335, 324, 329, 335, 187, 192, 198, 187, 192,
            198, 187, 193, 198, 187, 192, 198, 187, 192, 198, 187, 193, 198, 325, 330, 336, 325, 330, 336, 325, 331,
            336, 327, 332, 338, 327, 332, 337, 327, 332, 338};
    int[] fenceY2 = {155, 154, 159, 165, 165, 165, 159, -73, -73, -73, -79, -84, -85, -79, -209, -209, -213, -214,
            -203, -203, -203, -207, -200, -201, -201, -207, -212, -211, -151, -145, -145, -156, -161, 156, -167,
            -173, -167, -36, -41, -36, -25, -30, -25, -14, -19, -13, 19, 14, 19, 30, 25, 30, 41, 35, 41, 20,
            15, 20, 31, 26, 31, 43, 37, 43, 152, 147, 152, 164, 158, 163, 174, 169, 174};
    int[] fenceX3 = {327, 338, 333, 327, 332, 338, 327, 332, 338, 325, 331, 336, 325, 330, 336, 325, 330, 336, 324,
            330, 335, 324, 329, 335, 324, 329, 335, 53, 63, 74, 58, 69, 53, 74, 65, 71, 81, 86, 66, 76, 85};
    int[] fenceY3 = {174, 174, 168, 163, 158, 163, 152, 146, 152, 42, 36, 42, 31, 26, 31, 20, 14, 20, -145, -151,
            -145, -156, -162, -156, -167, -173, -167, -135, -134, -134, -145, -146, -141, -140, -40, -40, -40, -40,
            -29, -29, -29};

    // Bottles
    int[] bottleX1 = {38, 82, 243, 90};
    int[] bottleY1 = {-194, -49, -24, 167};
    int[] bottleX = {38, 82, 243, 90};
    int[] bottleY = {-194, -49, -24, 167};
    int[] bottleX2 = {75, 26, 318, 96, 155, 282, 189, 276};
    int[] bottleY2 = {172, -52, 117, -14, -57, -63, -173, -18};
    int[] bottleX3 = {20, 113, 15, 167, 295, 320, 250, 62};
    int[] bottleY3 = {175, 170, 8, -16, -69, -195, 32, -14};

    // Map pieces
    int[] pieceX1 = {105, 193, 149, 193, 53};
    int[] pieceY1 = {-204, -197, -83, 20, 71};
    int[] pieceX = {105, 193, 149, 193, 53};
    int[] pieceY = {-204, -197, -83, 20, 71};
    int[] pieceX2 = {18, 246, 312, 160, 76, 266, 216};
    int[] pieceY2 = {3, 115, 35, -26, -119, -110, -155};
    int[] pieceX3 = {60, 133, 106, 164, 97, 96, 148, 265, 315, 266};
    int[] pieceY3 = {166, 72, -16, -45, -68, -153, -192, -160, -126, -16};
    /**
     * Present (1) or taken (0) per map piece. Its 10 entries match the largest layout (level 3),
     * and it is reused for every level.
     */
    byte[] pieceState = {1, 1, 1, 1, 1, 1, 1, 1, 1, 1};
    /**
     * Pieces taken in the current level, compared with 5, 7 and 10 at the exit and shown in the
     * HUD against pieceTotal.
     */
    int pieceCount = 0;

    // Hidden items (never triggered)
    int[] trapX1 = {243, 45, 196};
    int[] trapY1 = {118, -52, -118};
    int[] trapX = {243, 45, 196};
    int[] trapY = {118, -52, -118};
    int[] trapX2 = {223, 219, 300};
    int[] trapY2 = {75, -94, -159};
    int[] trapX3 = {271, 63, 50};
    int[] trapY3 = {170, 6, -188};
    byte[] trapState = {1, 1, 1};
    int trapCount = 0;

    /**
     * World position of the thrown bottle, fixed at the moment of the throw; used for drawing and
     * for marking doors.
     */
    int swingX = 0;
    int swingY = 0;
    /**
     * Present (1) or taken (0) per bottle. Its 9 entries cover the largest bottle layout of 8.
     */
    byte[] bottleState = {1, 1, 1, 1, 1, 1, 1, 1, 1};

    // Bullet pickups
    int[] bulletX1 = {256, 26, 220, 135, 289, 143, 248, 130, 42, 198};
    int[] bulletY1 = {-197, -150, -150, -108, -75, -11, 29, 74, 124, 120};
    int[] bulletX = {256, 26, 220, 135, 289, 143, 248, 130, 42, 198};
    int[] bulletY = {-197, -150, -150, -108, -75, -11, 29, 74, 124, 120};
    int[] bulletX2 = {130, 252, 204, 47, 229, 222, 93, 308, 265, 142, 88, 116, 167, 159};
    int[] bulletY2 = {79, 174, 121, 30, 22, -60, -125, -116, -159, -194, -65, 173, -112, 9};
    int[] bulletX3 = {195, 255, 229, 25, 318, 152, 222, 14, 94, 176, 272, 218, 23, 168, 297, 122};
    int[] bulletY3 = {168, 164, 111, 72, 67, 32, -46, -102, -115, -83, -117, -157, -193, -175, 32, -62};
    /**
     * Present (1) or taken (0) per bullet pickup. Its 16 entries match bulletX3, the longest
     * bullet layout.
     */
    byte[] bulletState = {1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1};
    /**
     * Shots left. Pickups add 8, 12 or 16 by level and each FIRE press takes 1, 2 or 4; nextLevel
     * resets it, so ammo does not carry over.
     */
    int shotCount = 0;

    int[] bossX1 = {143, 195};
    int[] bossY1 = {-148, -23};
    int[] bossX = {143, 195};
    int[] bossY = {-148, -23};
    int[] bossX2 = {276, 210};
    int[] bossY2 = {27, -116};
    int[] bossX3 = {167, 266};
    int[] bossY3 = {33, -72};
    byte[] bossState = {1, 1};
    int bossHits = 0;

    int[] guardX1 = {34, 91, 231};
    int[] guardY1 = {10, -143, -195};
    int[] guardX = {34, 91, 231};
    int[] guardY = {10, -143, -195};
    int[] guardX2 = {65, 235, 198};
    int[] guardY2 = {-62, -15, -174};
    int[] guardX3 = {96, 217, 247};
    int[] guardY3 = {9, -68, -196};
    byte[] guardState = {1, 1, 1};
    int thrownCount = 0;

    // First gang
    int[] sprayX1 = {222, 216, 29, 128};
    int[] sprayY1 = {64, -77, -104, -210};
    int[] sprayX = {222, 216, 29, 128};
    int[] sprayY = {64, -77, -104, -210};
    int[] sprayX2 = {74, 94, 54, 268, 292};
    int[] sprayY2 = {-24, -147, -202, -210, 113};
    int[] sprayX3 = {295, 172, 16, 68, 155, 196};
    int[] sprayY3 = {160, 61, -59, -69, -124, -184};
    /**
     * 1 standing, 2 showing the splash after being knocked down, 0 gone and parked off the map.
     */
    byte[] sprayState = {1, 1, 1, 1, 1, 1};
    /**
     * Sprite kind per member: 0 idle, 1 after reachesRight matched, 2 after reachesLeft, 3 after
     * reachesNear.
     */
    int[] sprayKind = {0, 0, 0, 0, 0, 0};

    // Second gang, active after the helpers are collected
    int[] roadX1 = {103, 82, 284, 317};
    int[] roadY1 = {-103, -10, 18, -160};
    int[] roadX = {103, 82, 284, 317};
    int[] roadY = {-103, -10, 18, -160};
    int[] roadX2 = {120, 112, 142, 333, 191, 254};
    int[] roadY2 = {114, -69, -128, -77, -11, 67};
    int[] roadX3 = {84, 19, 323, 105, 222, 66};
    int[] roadY3 = {161, 121, -78, -200, 0, 23};
    /**
     * Same codes as sprayState, for the second gang.
     */
    int[] roadState = {1, 1, 1, 1, 1, 1};
    /**
     * Sprite kind per second-gang member, rewritten by updateRoadKinds with the same codes as
     * sprayKind.
     */
    int[] roadKind = {0, 0, 0, 0, 0, 0};

    // Electric wires
    int[] wireX1 = {322, 322, 322, 322, 306, 306, 306, 306};
    int[] wireY1 = {142, 146, 150, 154, -174, -170, -166, -162};
    int[] wireEndX1 = {346, 346, 346, 346, 345, 345, 345, 345};
    int[] wireEndY1 = {142, 146, 150, 154, -174, -170, -166, -162};
    /**
     * Eight wire points per level. Drawing uses only entries 0 and 4, while the kill test in paint
     * checks all eight.
     */
    int[] wireX = {322, 322, 322, 322, 306, 306, 306, 306};
    int[] wireY = {142, 146, 150, 154, -174, -170, -166, -162};
    int[] wireEndX = {346, 346, 346, 346, 345, 345, 345, 345};
    int[] wireEndY = {142, 146, 150, 154, -174, -170, -166, -162};
    int[] wireX2 = {252, 252, 252, 252, 298, 298, 298, 298};
    int[] wireY2 = {-98, -94, -90, -86, 95, 99, 103, 107};
    int[] wireEndX2 = {280, 280, 280, 280, 325, 325, 325, 325};
    int[] wireEndY2 = {-98, -94, -90, -86, 95, 99, 103, 107};

    /**
     * World position of the exit. It starts at 294, 112 and 293 in levels 1, 2 and 3, and slides
     * 26 pixels left once the exit is reached.
     */
    int exitX = 294;
    int exitY = -218;
    /**
     * 0 collapsed; 1 to 4 walking right, left, up and down while the key is held; 5 to 8 standing
     * after releasing right, left, up and down; 9 to 12 facing right, left, up and down after an
     * obstacle pushed the player back. Movement in paint acts only on 1 to 4.
     */
    int playerPose = 0;
    /**
     * Cursor for laying floor tiles. paint moves it across 8 rows, and the row step returns tileY
     * to 156 by the end of each frame.
     */
    int tileStartX;
    int tileY = 156;
    /**
     * Screen coordinates. Everything else is in world coordinates and drawn at world plus mapX,
     * mapY, so the player's world position is the screen position minus the map offset.
     */
    int playerX;
    int playerY;
    /**
     * Bottles available to throw. Each pickup adds 1 and each throw uses 1; nextLevel resets it to
     * 0.
     */
    int bottlesHeld;

    /**
     * Level 1 has one helper, level 2 two and level 3 three; the working helperX and helperY take
     * the current level's count.
     */
    int[] helperX1 = {107};
    int[] helperY1 = {-188};
    int[] helperX = {107};
    int[] helperY = {-188};
    int[] helperX2 = {303, 28};
    int[] helperY2 = {123, -170};
    /**
     * 1 until all of the current level's helpers are taken, then 0. The 0 unlocks the second gang
     * and is required at the exit.
     */
    byte helperState = 1;
    /**
     * Per-helper flag for level 2; paint draws a helper while its entry is 1, and helperState
     * drops once both are 0.
     */
    byte[] helperActive = {1, 1};
    int[] helperX3 = {26, 303, 300};
    int[] helperY3 = {-173, -20, 121};
    /**
     * Per-helper flag for level 3, used in the same way as helperActive but over three entries.
     */
    byte[] tipState = {1, 1, 1};

    /**
     * Counts the frames spent on the level-3 exit (up to 10) and then, on the party bonus screen,
     * on up to 70.
     */
    int partyTimer = 0;
    boolean partyActive = false;
    boolean partyDone = false;
    /**
     * Frames an end message has been shown; returnToMenu runs once it reaches 150.
     */
    int endTimer = 0;
    boolean showCidNote = false;
    boolean hitSprayLeft;
    boolean hitRoadLeft;
    boolean hitGang = false;
    boolean hitSprayNear = false;
    boolean hitRoadNear;
    /**
     * Set on even frames while a gang member fires at the player and cleared at the top of paint;
     * in level 1 it hides the player sprite, which makes it flicker.
     */
    boolean noise = false;

    /**
     * Copies the screen size from the owner, starts the player facing up (pose 7), loads every
     * sprite and places the player at the start position.
     */
    public GameCanvas(BringYourOwnBooze_N60 game) {
        owner = game;
        screenWidth = game.screenWidth;
        screenHeight = game.screenHeight;
        playerPose = 7;
        try {
            imgFire = Image.createImage("/fire.png");
            imgWallV = Image.createImage("/vwall1.png");
            imgWallVB = Image.createImage("/vwall.png");
            imgWallH = Image.createImage("/hwall.png");
            imgFloor = Image.createImage("/Flr.png");
            imgBackground = Image.createImage("/bg.png");
            imgDoor = Image.createImage("/DOOR.png");
            imgPlayer = Image.createImage("/J.png");
            imgPlayerDown1 = Image.createImage("/J1.png");
            imgPlayerDown2 = Image.createImage("/J2.png");
            imgPlayerBack = Image.createImage("/JBACK.png");
            imgPlayerBack2 = Image.createImage("/JB2.png");
            imgFence = Image.createImage("/wk.png");
            imgBottle = Image.createImage("/expo1.png");
            imgWireA = Image.createImage("/wire_2.png");
            imgWireB = Image.createImage("/wire_1.png");
            imgPlayerLeft1 = Image.createImage("/JL1.png");
            imgPlayerLeft2 = Image.createImage("/JL2.png");
            imgPlayerLeft3 = Image.createImage("/JL3.png");
            imgPlayerRight1 = Image.createImage("/JR1.png");
            imgPlayerStand = Image.createImage("/jrstand.png");
            imgPlayerRight2 = Image.createImage("/JR2.png");
            imgPlayerCollapsed = Image.createImage("/j5.png");
            imgEnemy = Image.createImage("/Y1.png");
            imgEnemyNear = Image.createImage("/Y2.png");
            imgEnemyRightHit = Image.createImage("/Y3.png");
            imgEnemyRight = Image.createImage("/Y4.png");
            imgEnemyLeftHit = Image.createImage("/Y6.png");
            imgEnemyLeft = Image.createImage("/Y7.png");
            imgSplash = Image.createImage("/Y5.png");
            imgHelper = Image.createImage("/K3.png");
            imgExit = Image.createImage("/exit.png");
            imgPlayerWalkUp = Image.createImage("/jb1.png");
            imgFx1 = Image.createImage("/FX4.png");
            imgFx2 = Image.createImage("/FX5.png");
            imgBullet = Image.createImage("/bullet.png");
            imgHud = Image.createImage("/enepan.png");
            imgHelperB = Image.createImage("/K1.png");
            imgHelperC = Image.createImage("/K2.png");
            imgDocument = Image.createImage("/document.png");
            imgShop = Image.createImage("/shop.png");
            imgBush = Image.createImage("/bewdas.png");
            imgCouple1 = Image.createImage("/couple_1.png");
            imgCouple2 = Image.createImage("/couple_2.png");
            imgPub = Image.createImage("/pub.png");
            imgMap1 = Image.createImage("/map_1.png");
            imgMap2 = Image.createImage("/map_2.png");
            imgMap3 = Image.createImage("/map_3.png");
            imgText = Image.createImage("/text.png");
        } catch (Exception exception) {
            // All the loads share one try block, so a failure leaves that image and every later
            // one in the list null; drawImage throws NullPointerException for a null image, so the
            // first frame that draws one of them fails.
            System.out.println("Error in image loading" + exception);
        }
        // Horizontally centred, the exact x the right-scroll test needs; vertically 8 pixels above
        // the scroll row screenHeight / 2 - 10, so two down steps of 4 reach that row.
        playerX = screenWidth / 2;
        playerY = screenHeight / 2 - 18;
    }

    /**
     * Returns true when any of five points of a 6 by 4 probe box with top-left (px, py) lies
     * inside the rectangle at (x, y) sized like image, edges included; the points are the box's
     * four corners and (px + 3, py + 2). graphics and the int before x are not read. Example: a 26
     * by 6 image at (100, 50) and a probe at (96, 47) give corner x values 96 and 102 and y values
     * 47 and 51; (102, 51) lies within 100..126 by 50..56, so the result is true.
     */
    public final boolean touchesSprite(Graphics graphics, Image image, int unused, int x, int y, int px, int py) {
        int w = image.getWidth();
        int h = image.getHeight();
        if (px >= x && px <= x + w && py >= y && py <= y + h) {
            return true;
        } else if (px + 6 >= x && px + 6 <= x + w && py >= y && py <= y + h) {
            return true;
        } else if (px + 6 >= x && px + 6 <= x + w && py + 4 >= y && py + 4 <= y + h) {
            return true;
        } else if (px >= x && px <= x + w && py + 4 >= y && py + 4 <= y + h) {
            return true;
        } else if (px + 3 >= x && px + 3 <= x + w && py + 2 >= y && py + 2 <= y + h) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Tests the same five points against the same rectangle as touchesSprite; paint uses it for
     * doors.
     */
    public final boolean touchesSpriteAlt(Graphics graphics, Image image, int unused, int x, int y, int px, int py) {
        int w = image.getWidth();
        int h = image.getHeight();
        if (px >= x && px <= x + w && py >= y && py <= y + h) {
            return true;
        } else if (px + 6 >= x && px + 6 <= x + w && py >= y && py <= y + h) {
            return true;
        } else if (px + 6 >= x && px + 6 <= x + w && py + 4 >= y && py + 4 <= y + h) {
            return true;
        } else if (px >= x && px <= x + w && py + 4 >= y && py + 4 <= y + h) {
            return true;
        } else if (px + 3 >= x && px + 3 <= x + w && py + 2 >= y && py + 2 <= y + h) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Like touchesSprite, but the probe box takes its size from other: the corners of an ow by oh
     * box at (px, py) plus its centre (px + ow / 2, py + oh / 2). paint passes a door as the
     * rectangle and the bottle image at the thrown bottle's screen position as the probe.
     */
    public final boolean touchesPair(Graphics graphics, Image image, Image other, int x, int y, int px, int py) {
        int w = image.getWidth();
        int h = image.getHeight();
        int ow = other.getWidth();
        int oh = other.getHeight();
        if (px >= x && px <= x + w && py >= y && py <= y + h) {
            return true;
        } else if (px + ow >= x && px + ow <= x + w && py >= y && py <= y + h) {
            return true;
        } else if (px + ow >= x && px + ow <= x + w && py + oh >= y && py + oh <= y + h) {
            return true;
        } else if (px >= x && px <= x + w && py + oh >= y && py + oh <= y + h) {
            return true;
        } else if (px + ow / 2 >= x && px + ow / 2 <= x + w && py + oh / 2 >= y && py + oh / 2 <= y + h) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Like touchesSprite with an 8 by 4 probe (centre sample at px + 4, py + 2) and the rectangle
     * moved 5 pixels down. The wall and gate callers pass their y minus 5, so the two shifts
     * cancel and the tested rectangle starts at the stored y; only the wider probe differs from
     * touchesSprite.
     */
    public final boolean touchesLow(Graphics graphics, Image image, int unused, int x, int y, int px, int py) {
        int w = image.getWidth();
        int h = image.getHeight();
        int top = y + 5;
        if (px >= x && px <= x + w && py >= top && py <= top + h) {
            return true;
        } else if (px + 8 >= x && px + 8 <= x + w && py >= top && py <= top + h) {
            return true;
        } else if (px + 8 >= x && px + 8 <= x + w && py + 4 >= top && py + 4 <= top + h) {
            return true;
        } else if (px >= x && px <= x + w && py + 4 >= top && py + 4 <= top + h) {
            return true;
        } else if (px + 4 >= x && px + 4 <= x + w && py + 2 >= top && py + 2 <= top + h) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Tests a probe box placed 30 pixels up and left of (swingX, swingY), sw - 4 wide and sh high
     * where sw and sh come from swing, against the image-sized rectangle at (x, y), sampling the
     * box's corners and centre. Example: with a 20 by 20 swing image and swingX, swingY both 100,
     * the box spans x 70..86 and y 70..90.
     */
    public final boolean hitsSwing(Graphics graphics, Image image, Image swing, int x, int y, int swingX, int swingY) {
        int w = image.getWidth();
        int h = image.getHeight();
        int sw = swing.getWidth();
        int sh = swing.getHeight();
        int sx = swingX - 30;
        int sy = swingY - 30;
        int sedw = sw - 4;
        if (sx >= x && sx <= x + w && sy >= y && sy <= y + h) {
            return true;
        } else if (sx + sedw >= x && sx + sedw <= x + w && sy >= y && sy <= y + h) {
            return true;
        } else if (sx + sedw >= x && sx + sedw <= x + w && sy + sh >= y && sy + sh <= y + h) {
            return true;
        } else if (sx >= x && sx <= x + w && sy + sh >= y && sy + sh <= y + h) {
            return true;
        } else if (sx + sedw / 2 >= x && sx + sedw / 2 <= x + w && sy + sh / 2 >= y && sy + sh / 2 <= y + h) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Tests a 10-pixel-wide probe as tall as other, sampled at its corners and at (px + 5, py + oh
     * / 2), against a rectangle 10 wide and as tall as image; only the two heights are read. The
     * exit caller adds 10 to the exit's x, so the target strip is columns 10 to 20 of the exit
     * sprite.
     */
    public final boolean hitsExit(Graphics graphics, Image image, Image other, int x, int y, int px, int py) {
        int h = image.getHeight();
        int oh = other.getHeight();
        // Door base narrowed to 10 pixels
        if (px >= x && px <= x + 10 && py >= y && py <= y + h) {
            return true;
        } else if (px + 10 >= x && px + 10 <= x + 10 && py >= y && py <= y + h) {
            return true;
        } else if (px + 10 >= x && px + 10 <= x + 10 && py + oh >= y && py + oh <= y + h) {
            return true;
        } else if (px >= x && px <= x + 10 && py + oh >= y && py + oh <= y + h) {
            return true;
        } else if (px + 5 >= x && px + 5 <= x + 10 && py + oh / 2 >= y && py + oh / 2 <= y + h) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The rectangle is 24 wide and 0 high, so a sample matches only when its y equals y exactly;
     * the probe is 5 by 10, with samples at y offsets 0, 5 and 10. With movement in steps of 4 the
     * test fires only on frames where py, py + 5 or py + 10 lands on that row: for y = 100 that
     * means py of 90, 95 or 100, with x also in range. Neither image is read.
     */
    public final boolean hitsFloorEdge(Graphics graphics, Image image, Image other, int x, int y, int px, int py) {
        if (px >= x && px <= x + 24 && py >= y && py <= y + 0) {
            return true;
        } else if (px + 5 >= x && px + 5 <= x + 24 && py >= y && py <= y + 0) {
            return true;
        } else if (px + 5 >= x && px + 5 <= x + 24 && py + 10 >= y && py + 10 <= y + 0) {
            return true;
        } else if (px >= x && px <= x + 24 && py + 10 >= y && py + 10 <= y + 0) {
            return true;
        } else if (px + 2 >= x && px + 2 <= x + 24 && py + 5 >= y && py + 5 <= y + 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A 5-pixel-wide probe as tall as other (the player image in the piece test), sampled at its
     * corners and at (px + 2, py + oh / 2), against the image-sized rectangle at (x, y).
     */
    public final boolean hitsNarrow(Graphics graphics, Image image, Image other, int x, int y, int px, int py) {
        int w = image.getWidth();
        int h = image.getHeight();
        int oh = other.getHeight();
        if (px >= x && px <= x + w && py >= y && py <= y + h) {
            return true;
        } else if (px + 5 >= x && px + 5 <= x + w && py >= y && py <= y + h) {
            return true;
        } else if (px + 5 >= x && px + 5 <= x + w && py + oh >= y && py + oh <= y + h) {
            return true;
        } else if (px >= x && px <= x + w && py + oh >= y && py + oh <= y + h) {
            return true;
        } else if (px + 2 >= x && px + 2 <= x + w && py + oh / 2 >= y && py + oh / 2 <= y + h) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A fixed 5 by 10 probe whose top is 4 below py, sampled at its corners and at (px + 2, py +
     * 9), against the image-sized rectangle at (x, y); other is not read. The bottle, bullet and
     * helper pickups pass playerY + 30, so the probe covers rows playerY + 34 to playerY + 44.
     */
    public final boolean hitsLowered(Graphics graphics, Image image, Image other, int x, int y, int px, int py) {
        int w = image.getWidth();
        int h = image.getHeight();
        int spY = py + 4;
        if (px >= x && px <= x + w && spY >= y && spY <= y + h) {
            return true;
        } else if (px + 5 >= x && px + 5 <= x + w && spY >= y && spY <= y + h) {
            return true;
        } else if (px + 5 >= x && px + 5 <= x + w && spY + 10 >= y && spY + 10 <= y + h) {
            return true;
        } else if (px >= x && px <= x + w && spY + 10 >= y && spY + 10 <= y + h) {
            return true;
        } else if (px + 2 >= x && px + 2 <= x + w && spY + 5 >= y && spY + 5 <= y + h) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The rectangle is a fixed 50 by 30 at (x, y), and image is not read. The probe is other's
     * height tall and other's width plus 20 wide, sampled at its corners and centre. The
     * second-gang call puts the rectangle 20 left of and 20 below the player and uses a member's
     * map position as the probe.
     */
    public final boolean hitsWide(Graphics graphics, Image image, Image other, int x, int y, int px, int py) {
        int ow = other.getWidth();
        int oh = other.getHeight();
        int wide = ow + 20;
        if (px >= x && px <= x + 50 && py >= y && py <= y + 30) {
            return true;
        } else if (px + wide >= x && px + wide <= x + 50 && py >= y && py <= y + 30) {
            return true;
        } else if (px + wide >= x && px + wide <= x + 50 && py + oh >= y && py + oh <= y + 30) {
            return true;
        } else if (px >= x && px <= x + 50 && py + oh >= y && py + oh <= y + 30) {
            return true;
        } else if (px + wide / 2 >= x && px + wide / 2 <= x + 50 && py + oh / 2 >= y && py + oh / 2 <= y + 30) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The rectangle is 20 wide and as tall as image at (x, y). The probe is a 3 by 10 box whose
     * left edge is px + 3, sampled at its corners and at (px + 4, py + 5). The gang callers pass
     * the player's box (playerX - 8, playerY + 25) as x, y and a member's map position as px, py.
     * Example: a player at (80, 60) gives a box from x 72 to 92 starting at y 85; a member at (66,
     * 90) probes x 69 to 72, and (72, 90) is inside when the image is at least 5 high.
     */
    public final boolean blocksPlayer(Graphics graphics, Image image, Image other, int x, int y, int px, int py) {
        int h = image.getHeight();
        int spX = px + 3;
        if (spX >= x && spX <= x + 20 && py >= y && py <= y + h) {
            return true;
        } else if (spX + 3 >= x && spX + 3 <= x + 20 && py >= y && py <= y + h) {
            return true;
        } else if (spX + 3 >= x && spX + 3 <= x + 20 && py + 10 >= y && py + 10 <= y + h) {
            return true;
        } else if (spX >= x && spX <= x + 20 && py + 10 >= y && py + 10 <= y + h) {
            return true;
        } else if (spX + 1 >= x && spX + 1 <= x + 20 && py + 5 >= y && py + 5 <= y + h) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The box is ow + 20 wide and h - 12 high with its top at y + 5, where h is image's height and
     * ow is other's width. The probe is 2 wide at px and oh - 10 high from py + 5, sampled at its
     * corners and at its middle. Callers pass the player at (playerX + 5, playerY + 30) as x, y
     * and a gang member as px, py, so the box reaches right of the player. Example: with other 16
     * wide and playerX 80, the box spans x 85 to 121, and a member at x 110 is caught whenever the
     * y ranges meet.
     */
    public final boolean reachesRight(Graphics graphics, Image image, Image other, int x, int y, int px, int py) {
        int h = image.getHeight();
        int ow = other.getWidth();
        int oh = other.getHeight();
        int boxW = ow + 20;
        int boxH = h - 12;
        int boxY = y + 5;
        int spH = oh - 10;
        int spY = py + 5;
        if (px >= x && px <= x + boxW && spY >= boxY && spY <= boxY + boxH) {
            return true;
        } else if (px + 2 >= x && px + 2 <= x + boxW && spY >= boxY && spY <= boxY + boxH) {
            return true;
        } else if (px + 2 >= x && px + 2 <= x + boxW && spY + spH >= boxY && spY + spH <= boxY + boxH) {
            return true;
        } else if (px >= x && px <= x + boxW && spY + spH >= boxY && spY + spH <= boxY + boxH) {
            return true;
        } else if (px + 1 >= x && px + 1 <= x + boxW && spY + spH / 2 >= boxY && spY + spH / 2 <= boxY + boxH) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same test as reachesRight. The callers place its box 25 pixels left of the player instead of
     * 5 to the right, so it covers the other side.
     */
    public final boolean reachesLeft(Graphics graphics, Image image, Image other, int x, int y, int px, int py) {
        int h = image.getHeight();
        int ow = other.getWidth();
        int oh = other.getHeight();
        int boxW = ow + 20;
        int boxH = h - 12;
        int boxY = y + 5;
        int spH = oh - 10;
        int spY = py + 5;
        if (px >= x && px <= x + boxW && spY >= boxY && spY <= boxY + boxH) {
            return true;
        } else if (px + 2 >= x && px + 2 <= x + boxW && spY >= boxY && spY <= boxY + boxH) {
            return true;
        } else if (px + 2 >= x && px + 2 <= x + boxW && spY + spH >= boxY && spY + spH <= boxY + boxH) {
            return true;
        } else if (px >= x && px <= x + boxW && spY + spH >= boxY && spY + spH <= boxY + boxH) {
            return true;
        } else if (px + 1 >= x && px + 1 <= x + boxW && spY + spH / 2 >= boxY && spY + spH / 2 <= boxY + boxH) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The box is the size of image and shifted 23 right of x. The probe is ow + 5 wide and oh
     * high, starting 2 left of and 10 below (px, py), sampled at its corners and centre. Callers
     * pass x = playerX - 25, so the box starts at playerX - 2 and covers the player's own column;
     * the call sites accept every pose for this test.
     */
    public final boolean reachesNear(Graphics graphics, Image image, Image other, int x, int y, int px, int py) {
        int w = image.getWidth();
        int h = image.getHeight();
        int ow = other.getWidth();
        int oh = other.getHeight();
        int boxX = x + 23;
        int spX = px - 2;
        int spY = py + 10;
        int spW = ow + 5;
        if (spX >= boxX && spX <= boxX + w && spY >= y && spY <= y + h) {
            return true;
        } else if (spX + spW >= boxX && spX + spW <= boxX + w && spY >= y && spY <= y + h) {
            return true;
        } else if (spX + spW >= boxX && spX + spW <= boxX + w && spY + oh >= y && spY + oh <= y + h) {
            return true;
        } else if (spX >= boxX && spX <= boxX + w && spY + oh >= y && spY + oh <= y + h) {
            return true;
        } else if (spX + spW / 2 >= boxX && spX + spW / 2 <= boxX + w && spY + oh / 2 >= y && spY + oh / 2 <= y + h) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * On every fifth frame gives every first-gang member the same sprite kind, chosen from the
     * global hit flags in the order hitSprayNear, hitSprayRight, hitSprayLeft, else 0. The flags
     * are not per member, so one member in range changes the look of all of them. shotState is
     * left holding the last value.
     */
    public final void updateSprayKinds() {
        if (frameCounter % 5 == 0) {
            for (int i = 0; i < sprayX.length; i++) {
                if (hitSprayNear) {
                    shotState = 3;
                } else if (hitSprayRight) {
                    shotState = 1;
                } else if (hitSprayLeft) {
                    shotState = 2;
                } else {
                    shotState = 0;
                }
                sprayKind[i] = shotState;
            }
        }
    }

    /**
     * Same as updateSprayKinds for the second gang, using hitRoadNear, hitRoadRight and
     * hitRoadLeft; enemyState keeps the last value.
     */
    public final void updateRoadKinds() {
        if (frameCounter % 5 == 0) {
            for (int i = 0; i < roadX.length; i++) {
                if (hitRoadNear) {
                    enemyState = 3;
                } else if (hitRoadRight) {
                    enemyState = 1;
                } else if (hitRoadLeft) {
                    enemyState = 2;
                } else {
                    enemyState = 0;
                }
                roadKind[i] = enemyState;
            }
        }
    }

    /**
     * Returns every field to the start of level 1: counters and flags, then fresh working arrays
     * sized to the level-1 layouts and filled from them, with each item marked present. The state
     * arrays (doorState, sprayState, bottleState and the rest) keep their size, which covers the
     * largest layout; only as many entries as the level-1 layout has are reset.
     */
    public final void resetGame() {
        energy = 50;
        savedScore = 0;
        score = 0;
        bonusPoints = 0;
        mapX = 0;
        mapY = 0;
        scrollLocked = false;
        hitFlag = false;
        hitSprayRight = false;
        hitRoadRight = false;
        hitRange = false;
        doorBlasted = false;
        hitTrap = false;
        hitPiece = false;
        hitWire = false;
        dead = false;
        hitExit = false;
        gameOver = false;
        frameA = 1;
        frameB = 1;
        frameC = 1;
        frameD = 1;
        shotTimerA = 0;
        shotTimerB = 0;
        shotState = 0;
        shotTimerC = 0;
        collapseCounter = 0;
        killCount = 0;
        swingFrame = 0;
        flashTimer = 0;
        blinkTimer = 0;
        timeLeft = 160;
        attacking = 0;
        powerOn = 0;
        score = 0;
        enemyFrameA = 0;
        enemyFrameB = 0;
        enemyState = 0;
        enemyFrameC = 0;
        roadKills = 0;
        pieceTotal = 0;
        gangTotal = 0;
        gangBeaten = 0;
        level = 1;
        levelDone = 0;
        exitReached = 0;
        screenState = 1;
        fireHeld = 0;
        sightX = 0;
        sightY = 0;
        sightW = 0;
        sightH = 0;
        pieceCount = 0;
        trapCount = 0;
        swingX = 0;
        swingY = 0;
        shotCount = 0;
        bossHits = 0;
        thrownCount = 0;
        exitX = 294;
        exitY = -218;
        playerPose = 0;
        tileStartX = 0;
        tileY = 156;
        playerX = 0;
        playerY = 0;
        bottlesHeld = 0;
        helperState = 1;
        partyTimer = 0;
        partyActive = false;
        partyDone = false;
        endTimer = 0;
        // The working arrays are rebuilt rather than refilled because nextLevel may have replaced
        // them with arrays of another level's length; the draw and hit loops use the working
        // arrays' lengths.
        hWallX = new int[hWallX1.length];
        hWallY = new int[hWallY1.length];
        vWallX = new int[vWallX1.length];
        vWallY = new int[vWallY1.length];
        gateX = new int[gateX1.length];
        gateY = new int[gateY1.length];
        doorX = new int[doorX1.length];
        doorY = new int[doorY1.length];
        sprayX = new int[sprayX1.length];
        sprayY = new int[sprayY1.length];
        roadX = new int[roadX1.length];
        roadY = new int[roadY1.length];
        bottleX = new int[bottleX1.length];
        bottleY = new int[bottleY1.length];
        bulletX = new int[bulletX1.length];
        bulletY = new int[bulletY1.length];
        pieceX = new int[pieceX1.length];
        pieceY = new int[pieceY1.length];
        wireX = new int[wireX1.length];
        wireY = new int[wireY1.length];
        wireEndX = new int[wireEndX1.length];
        wireEndY = new int[wireEndY1.length];
        fenceX = new int[fenceX1.length];
        fenceY = new int[fenceY1.length];
        helperX = new int[helperX1.length];
        helperY = new int[helperY1.length];
        bossX = new int[bossX1.length];
        bossY = new int[bossY1.length];
        trapX = new int[trapX1.length];
        trapY = new int[trapY1.length];
        guardX = new int[guardX1.length];
        guardY = new int[guardY1.length];
        // Copies the layouts entry by entry, so later writes (parking items at -5000 or -9000)
        // change only the working arrays.
        for (int i = 0; i < hWallX1.length; i++) {
            hWallX[i] = hWallX1[i];
            hWallY[i] = hWallY1[i];
        }
        for (int i = 0; i < vWallX1.length; i++) {
            vWallX[i] = vWallX1[i];
            vWallY[i] = vWallY1[i];
        }
        for (int i = 0; i < gateX1.length; i++) {
            gateX[i] = gateX1[i];
            gateY[i] = gateY1[i];
        }
        for (int i = 0; i < doorX1.length; i++) {
            doorX[i] = doorX1[i];
            doorY[i] = doorY1[i];
            doorState[i] = 1;
        }
        for (int i = 0; i < trapX1.length; i++) {
            trapX[i] = trapX1[i];
            trapY[i] = trapY1[i];
            trapState[i] = 1;
            trapCount = 0;
        }
        for (int i = 0; i < sprayX1.length; i++) {
            sprayX[i] = sprayX1[i];
            sprayY[i] = sprayY1[i];
            sprayState[i] = 1;
            sprayKind[i] = 0;
        }
        for (int i = 0; i < roadX1.length; i++) {
            roadX[i] = roadX1[i];
            roadY[i] = roadY1[i];
            roadState[i] = 1;
            roadKind[i] = 0;
        }
        for (int i = 0; i < bottleX1.length; i++) {
            bottleX[i] = bottleX1[i];
            bottleY[i] = bottleY1[i];
            bottleState[i] = 1;
        }
        for (int i = 0; i < bulletX1.length; i++) {
            bulletX[i] = bulletX1[i];
            bulletY[i] = bulletY1[i];
            bulletState[i] = 1;
        }
        shotCount = 0;
        for (int i = 0; i < fenceX1.length; i++) {
            fenceX[i] = fenceX1[i];
            fenceY[i] = fenceY1[i];
        }
        for (int i = 0; i < pieceX1.length; i++) {
            pieceX[i] = pieceX1[i];
            pieceY[i] = pieceY1[i];
            pieceState[i] = 1;
            pieceCount = 0;
        }
        for (int i = 0; i < wireX1.length; i++) {
            wireX[i] = wireX1[i];
            wireY[i] = wireY1[i];
            wireEndX[i] = wireEndX1[i];
            wireEndY[i] = wireEndY1[i];
        }
        for (int i = 0; i < helperX1.length; i++) {
            helperX[i] = helperX1[i];
            helperY[i] = helperY1[i];
        }
        for (int i = 0; i < bossX1.length; i++) {
            bossX[i] = bossX1[i];
            bossY[i] = bossY1[i];
            bossState[i] = 1;
        }
        for (int i = 0; i < guardX1.length; i++) {
            guardX[i] = guardX1[i];
            guardY[i] = guardY1[i];
            guardState[i] = 1;
        }
        // Many fields are assigned twice in this method, and the later value stands: playerPose
        // ends as 7, not the 0 set above, and playerX and playerY end at the start position
        // instead of 0.
        helperState = 1;
        frameA = 1;
        frameB = 1;
        frameC = 1;
        frameD = 1;
        shotTimerA = 0;
        shotTimerB = 0;
        shotState = 0;
        shotTimerC = 0;
        collapseCounter = 0;
        killCount = 0;
        swingFrame = 0;
        flashTimer = 0;
        blinkTimer = 0;
        timeLeft = 160;
        attacking = 0;
        powerOn = 0;
        swingX = 0;
        swingY = 0;
        mapX = 0;
        mapY = 0;
        scrollLocked = false;
        hitFlag = false;
        hitSprayRight = false;
        hitRoadRight = false;
        hitRange = false;
        doorBlasted = false;
        hitTrap = false;
        hitPiece = false;
        hitWire = false;
        dead = false;
        hitExit = false;
        gameOver = false;
        bottlesHeld = 0;
        tileStartX = 0;
        tileY = 156;
        helperState = 1;
        playerPose = 7;
        attacking = 0;
        powerOn = 0;
        enemyFrameA = 0;
        enemyFrameB = 0;
        enemyState = 0;
        enemyFrameC = 0;
        roadKills = 0;
        gangBeaten = 0;
        level = 1;
        levelDone = 0;
        exitReached = 0;
        screenState = 1;
        energy = 50;
        fireHeld = 0;
        // The same start position as the constructor: centred horizontally so scrolling right
        // starts at once, and 8 pixels above the vertical scroll row.
        playerX = screenWidth / 2;
        playerY = screenHeight / 2 - 18;
        exitX = 294;
        exitY = -218;
        partyActive = false;
        endTimer = 0;
        showCidNote = false;
        balanceFlash = 0;
        bonusDone = 0;
    }

    /**
     * Runs one frame. The goal counts are refreshed first; while paused only a band is drawn.
     * Otherwise frameCounter ticks, the intro or map screen may return early, and during play one
     * level or end-screen branch draws, followed by shared movement, collision, pickup and
     * gang-fire code and then the HUD. updateSprayKinds, called while drawing, sees the hit flags
     * left by the previous frame's tests, while the HUD's FIRE indicator at the end sees this
     * frame's.
     */
    public final void paint(Graphics graphics) {
        // The test uses frameCounter before this frame's increment. noise is set on even frames
        // while the player is being shot and cleared here on multiples of 3, so in level 1 the
        // player sprite blinks off and on while under fire and fire is not held.
        if (frameCounter % 3 == 0 && noise) {
            noise = false;
        }
        // Goal counts follow the level; level 4 matches no branch and keeps the level-3 values.
        // pieceTotal is the piece target. gangTotal is the number of gang members: 4 + 4, 5 + 6 and
        // 6 + 6.
        if (level == 1) {
            pieceTotal = 5;
            gangTotal = 8;
        } else if (level == 2) {
            pieceTotal = 7;
            gangTotal = 11;
        } else if (level == 3) {
            pieceTotal = 10;
            gangTotal = 12;
        }
        // Nothing below runs while paused except the PAUSED band, so frameCounter, the clock and
        // all positions hold still.
        if (!paused) {
            frameCounter++;
            // frameCounter takes the values 0 to 1000 and then 0 again, so every modulo timer
            // restarts its phase at the wrap; for % 15, 1000 (phase 10) is followed by 0.
            if (frameCounter > 1000) {
                frameCounter = 0;
            }
            // Level intro text
            if (screenState == 1) {
                graphics.setColor(0, 0, 0);
                graphics.fillRect(0, 0, screenWidth, screenHeight);
                // The colour changes every 5 frames: yellow while frameCounter % 15 is 0 to 4, red
                // for 5 to 9, green for 10 to 14.
                if (frameCounter % 15 < 5) {
                    graphics.setColor(255, 255, 80);
                } else if (frameCounter % 15 < 10) {
                    graphics.setColor(255, 80, 80);
                } else {
                    graphics.setColor(80, 255, 80);
                }
                if (level == 1) {
                    graphics.setFont(owner.smallFont);
                    graphics.drawString("Collect the first section of ", screenWidth / 2, screenHeight / 2 - 60, Graphics.TOP | Graphics.HCENTER);
                    graphics.drawString("the map and get underway....", screenWidth / 2, screenHeight / 2 - 40, Graphics.TOP | Graphics.HCENTER);
                    graphics.drawString("but don't get drunk! ", screenWidth / 2, screenHeight / 2 - 20, Graphics.TOP | Graphics.HCENTER);
                    graphics.drawString("Note: 1st Section is divided ", screenWidth / 2, screenHeight / 2, Graphics.TOP | Graphics.HCENTER);
                    graphics.drawString("into 5 pieces. Collect the 5", screenWidth / 2, screenHeight / 2 + 20, Graphics.TOP | Graphics.HCENTER);
                    graphics.drawString("pieces to form the 1st section.", screenWidth / 2, screenHeight / 2 + 40, Graphics.TOP | Graphics.HCENTER);
                } else if (level == 2) {
                    graphics.setFont(owner.smallFont);
                    graphics.drawString("You know the initial path to", screenWidth / 2, screenHeight / 2 - 60, Graphics.TOP | Graphics.HCENTER);
                    graphics.drawString("the party, but the midsection", screenWidth / 2, screenHeight / 2 - 40, Graphics.TOP | Graphics.HCENTER);
                    graphics.drawString("of the path is the most ", screenWidth / 2, screenHeight / 2 - 20, Graphics.TOP | Graphics.HCENTER);
                    graphics.drawString("important. Locate the 2nd ", screenWidth / 2, screenHeight / 2, Graphics.TOP | Graphics.HCENTER);
                    graphics.drawString("piece of the incomplete map. ", screenWidth / 2, screenHeight / 2 + 20, Graphics.TOP | Graphics.HCENTER);
                    graphics.drawString("Note: 2nd Piece is divided ", screenWidth / 2, screenHeight / 2 + 40, Graphics.TOP | Graphics.HCENTER);
                    graphics.drawString("into 7 pieces, collect them all.", screenWidth / 2, screenHeight / 2 + 60, Graphics.TOP | Graphics.HCENTER);
                } else if (level == 3) {
                    graphics.setFont(owner.smallFont);
                    graphics.drawString("You are so close that you can", screenWidth / 2, screenHeight / 2 - 60, Graphics.TOP | Graphics.HCENTER);
                    graphics.drawString("sniff the alcohol in the air", screenWidth / 2, screenHeight / 2 - 40, Graphics.TOP | Graphics.HCENTER);
                    graphics.drawString("and get drunk. The drinks are", screenWidth / 2, screenHeight / 2 - 20, Graphics.TOP | Graphics.HCENTER);
                    graphics.drawString("calling you. Find the last", screenWidth / 2, screenHeight / 2, Graphics.TOP | Graphics.HCENTER);
                    graphics.drawString("piece and enjoy. Note: The ", screenWidth / 2, screenHeight / 2 + 20, Graphics.TOP | Graphics.HCENTER);
                    graphics.drawString("last piece is divided into 10", screenWidth / 2, screenHeight / 2 + 40, Graphics.TOP | Graphics.HCENTER);
                    graphics.drawString("pieces, collect them all.", screenWidth / 2, screenHeight / 2 + 60, Graphics.TOP | Graphics.HCENTER);
                }
                graphics.setColor(255, 255, 255);
                graphics.drawString("Press FIRE", screenWidth / 2, screenHeight - 15, Graphics.TOP | Graphics.HCENTER);
                // Returning here skips the play code and the HUD, so while this text is up only
                // frameCounter moves; FIRE in keyPressed switches to play.
                return;
            }
            // Collected map sections
            if (screenState == 2) {
                graphics.setColor(0, 0, 0);
                graphics.fillRect(0, 0, screenWidth, screenHeight);
                graphics.setColor(219, 167, 54);
                graphics.drawRect(24, 21, 128, 166);
                // level - 1 counts the finished levels, because keyPressed raises level before it
                // shows this screen. After the last level level is 4, so all three map parts and
                // the text image are laid out inside the frame.
                if (level - 1 == 1) {
                    graphics.drawImage(imgMap1, 35, 33, Graphics.TOP | Graphics.LEFT);
                } else if (level - 1 == 2) {
                    graphics.drawImage(imgMap1, 35, 33, Graphics.TOP | Graphics.LEFT);
                    graphics.drawImage(imgMap2, 74, 67, Graphics.TOP | Graphics.LEFT);
                } else if (level - 1 == 3) {
                    graphics.drawImage(imgMap1, 35, 33, Graphics.TOP | Graphics.LEFT);
                    graphics.drawImage(imgMap2, 74, 67, Graphics.TOP | Graphics.LEFT);
                    graphics.drawImage(imgMap3, 33, 85, Graphics.TOP | Graphics.LEFT);
                    graphics.drawImage(imgText, 71, 115, Graphics.TOP | Graphics.LEFT);
                }
                graphics.setColor(255, 255, 255);
                graphics.drawString("Press FIRE", screenWidth / 2, screenHeight - 15, Graphics.TOP | Graphics.HCENTER);
                return;
            }
            if (screenState == 0) {
                graphics.setColor(0, 0, 0);
                graphics.fillRect(0, 0, screenWidth, screenHeight);
                graphics.setColor(0, 255, 0);
                // Exactly one branch of this chain runs per frame: a level's play branch while
                // that level is unfinished and time remains, the bonus screen once levelDone is 1,
                // or one of three end messages. Every branch falls through to the shared movement,
                // collision and HUD code after the chain.
                if (level == 1 && levelDone == 0 && timeLeft > 0) {
                    if (helperState == 1) {
                        sightX = playerX - 45;
                        sightY = playerY;
                        sightW = 90;
                        sightH = 90;
                        if (powerOn == 1) {
                            sightX -= 10;
                            sightW += 20;
                            sightH += 30;
                        }
                    }
                    if (helperState != 1) {
                        if (sightX >= 0) {
                            sightX -= 10;
                        }
                        if (sightY >= 0) {
                            sightY -= 10;
                        }
                        if (sightW <= screenWidth) {
                            sightW += 10;
                        }
                        if (sightH <= screenHeight) {
                            sightH += 10;
                        }
                    }
                    // Lays 8 rows of 8 floor tiles, 44 apart across and 52 apart down: x 0, 44,
                    // ..., 308 and y 156, 104, ..., -208, each shifted by the map offset.
                    for (int row = 0; row < 8; row++) {
                        tileStartX = 0;
                        for (int col = 0; col < 8; col++) {
                            graphics.drawImage(imgFloor, mapX + tileStartX, mapY + tileY, Graphics.TOP | Graphics.LEFT);
                            // tileStartX stops growing at 352, so the eighth step of a row leaves
                            // it at 352 until the next row resets it to 0.
                            if (tileStartX < 352) {
                                tileStartX += 44;
                            }
                        }
                        // After the eighth row tileY is -208, fails the test and goes back to 156,
                        // so each frame starts tiling from 156 without a separate reset.
                        if (tileY > -208) {
                            tileY -= 52;
                        } else {
                            tileY = 156;
                        }
                    }
                    // Only wire entries 0 and 4 are drawn (i takes 0, then 4), one per group of
                    // four. The sprite alternates between two images every frame; in this level
                    // entry 4 also gets a second copy 13 pixels to its right.
                    for (int i = 0; i < 5; i += 4) {
                        if (frameCounter % 2 == 0) {
                            graphics.drawImage(imgWireA, mapX + wireX[i], mapY + wireY[i], Graphics.TOP | Graphics.LEFT);
                            if (i == 4) {
                                graphics.drawImage(imgWireA, mapX + wireX[i] + 13, mapY + wireY[i], Graphics.TOP | Graphics.LEFT);
                            }
                        } else {
                            graphics.drawImage(imgWireB, mapX + wireX[i], mapY + wireY[i], Graphics.TOP | Graphics.LEFT);
                            if (i == 4) {
                                graphics.drawImage(imgWireB, mapX + wireX[i] + 13, mapY + wireY[i], Graphics.TOP | Graphics.LEFT);
                            }
                        }
                    }
                    // Draw order sets the layering: floor, wires, walls, map pieces, doors,
                    // fences, gates, bottles, bullets, scenery, thrown bottle, exit, gangs,
                    // helper, then the player on top.
                    for (int i = 0; i < hWallX.length; i++) {
                        graphics.drawImage(imgWallH, mapX + hWallX[i], mapY + hWallY[i], Graphics.TOP | Graphics.LEFT);
                    }
                    // The bounds 43 here and 5, 4, 7 and 4 below equal the lengths of the level-1
                    // layouts (vWallX1, pieceX1, doorX1, gateX1, bottleX1). Levels 2 and 3 loop
                    // over the working arrays' lengths instead, so changing the length of a
                    // level-1 array means changing these numbers too.
                    for (int i = 0; i < 43; i++) {
                        graphics.drawImage(imgWallV, mapX + vWallX[i], mapY + vWallY[i], Graphics.TOP | Graphics.LEFT);
                    }
                    for (int i = 0; i < 5; i++) {
                        if (pieceState[i] == 1) {
                            graphics.drawImage(imgDocument, mapX + pieceX[i], mapY + pieceY[i], Graphics.TOP | Graphics.LEFT);
                        }
                    }
                    for (int i = 0; i < 4; i++) {
                        if (doorState[i] != 0) {
                            graphics.drawImage(imgDoor, mapX + doorX[i], mapY + doorY[i], Graphics.TOP | Graphics.LEFT);
                        }
                    }
                    for (int i = 0; i < fenceX.length; i++) {
                        graphics.drawImage(imgFence, mapX + fenceX[i], mapY + fenceY[i], Graphics.TOP | Graphics.LEFT);
                    }
                    for (int i = 0; i < 7; i++) {
                        graphics.drawImage(imgWallVB, mapX + gateX[i], mapY + gateY[i], Graphics.TOP | Graphics.LEFT);
                    }
                    for (int i = 0; i < 4; i++) {
                        if (bottleState[i] == 1) {
                            graphics.drawImage(imgBottle, mapX + bottleX[i], mapY + bottleY[i], Graphics.TOP | Graphics.LEFT);
                        }
                    }
                    for (int i = 0; i < bulletX.length; i++) {
                        if (bulletState[i] == 1) {
                            graphics.drawImage(imgBullet, mapX + bulletX[i], mapY + bulletY[i], Graphics.TOP | Graphics.LEFT);
                        }
                    }
                    // Scenery sprites sit at literal world coordinates shifted by the map offset,
                    // and none of them takes part in a hit test.
                    if (level == 1) {
                        graphics.drawImage(imgShop, 41 + mapX, 52 + mapY, Graphics.TOP | Graphics.LEFT);
                        graphics.drawImage(imgShop, 260 + mapX, -1 + mapY, Graphics.TOP | Graphics.LEFT);
                        graphics.drawImage(imgShop, 190 + mapX, -92 + mapY, Graphics.TOP | Graphics.LEFT);
                        graphics.drawImage(imgCouple1, 191 + mapX, 58 + mapY, Graphics.TOP | Graphics.LEFT);
                        graphics.drawImage(imgCouple2, 280 + mapX, -45 + mapY, Graphics.TOP | Graphics.LEFT);
                        graphics.drawImage(imgCouple2, 50 + mapX, -215 + mapY, Graphics.TOP | Graphics.LEFT);
                        graphics.drawImage(imgCouple1, 25 + mapX, 50 + mapY, Graphics.TOP | Graphics.LEFT);
                        graphics.drawImage(imgBush, 30 + mapX, 30 + mapY, Graphics.TOP | Graphics.LEFT);
                        graphics.drawImage(imgBush, 140 + mapX, -20 + mapY, Graphics.TOP | Graphics.LEFT);
                        graphics.drawImage(imgBush, 50 + mapX, -140 + mapY, Graphics.TOP | Graphics.LEFT);
                        graphics.drawImage(imgBush, 200 + mapX, 30 + mapY, Graphics.TOP | Graphics.LEFT);
                        graphics.drawImage(imgPub, 67 + mapX, 52 + mapY, Graphics.TOP | Graphics.LEFT);
                        graphics.drawImage(imgPub, 287 + mapX, -1 + mapY, Graphics.TOP | Graphics.LEFT);
                        graphics.drawImage(imgPub, 217 + mapX, -92 + mapY, Graphics.TOP | Graphics.LEFT);
                    }
                    // The thrown bottle is drawn for swingFrame 1 to 10 at the world point fixed
                    // when it was thrown; swingX and swingY do not move during the throw.
                    if (attacking == 1 && swingFrame >= 1 && swingFrame <= 10) {
                        graphics.drawImage(imgBottle, swingX + mapX, swingY + mapY, Graphics.HCENTER | Graphics.VCENTER);
                    }
                    // The colour picked here is the one the EXIT label below is drawn in, cycling
                    // as on the intro screen.
                    if (frameCounter % 15 < 5) {
                        graphics.setColor(255, 255, 80);
                    } else if (frameCounter % 15 < 10) {
                        graphics.setColor(255, 80, 80);
                    } else {
                        graphics.setColor(80, 255, 80);
                    }
                    graphics.drawImage(imgExit, mapX + exitX, mapY + exitY, Graphics.TOP | Graphics.LEFT);
                    graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
                    graphics.drawString("EXIT", mapX + exitX, mapY + exitY + 20, Graphics.TOP | Graphics.LEFT);
                    // Sprite kinds are recomputed from the range flags left by last frame's tests
                    // further down, and only on every fifth frame, so a member's look lags the
                    // tests by up to five frames.
                    updateSprayKinds();
                    for (int i = 0; i < sprayX.length; i++) {
                        if (sprayState[i] == 1) {
                            // Kind 2 selects the left-reach sprites, 1 the right-reach ones, 3 the
                            // near sprite, and anything else the idle sprite. The shot timers pick
                            // the hit image only while they are in 1 to 10 and count up only on
                            // frames where that image is drawn.
                            if (sprayKind[i] == 2) {
                                if (shotTimerA >= 1 && shotTimerA <= 10) {
                                    graphics.drawImage(imgEnemyLeftHit, mapX + sprayX[i], mapY + sprayY[i], Graphics.TOP | Graphics.LEFT);
                                    shotTimerA++;
                                } else {
                                    graphics.drawImage(imgEnemyLeft, mapX + sprayX[i], mapY + sprayY[i], Graphics.TOP | Graphics.LEFT);
                                    graphics.setFont(owner.smallFont);
                                    graphics.setColor(255, 0, 0);
                                }
                            } else if (sprayKind[i] == 1) {
                                if (shotTimerB >= 1 && shotTimerB <= 10) {
                                    graphics.drawImage(imgEnemyRightHit, mapX + sprayX[i], mapY + sprayY[i], Graphics.TOP | Graphics.LEFT);
                                    shotTimerB++;
                                } else {
                                    graphics.drawImage(imgEnemyRight, mapX + sprayX[i], mapY + sprayY[i], Graphics.TOP | Graphics.LEFT);
                                    graphics.setFont(owner.smallFont);
                                    graphics.setColor(255, 0, 0);
                                }
                            } else if (sprayKind[i] == 3) {
                                if (shotTimerC >= 1 && shotTimerC <= 10) {
                                    graphics.drawImage(imgEnemyNear, mapX + sprayX[i], mapY + sprayY[i], Graphics.TOP | Graphics.LEFT);
                                    shotTimerC++;
                                } else {
                                    graphics.drawImage(imgEnemyNear, mapX + sprayX[i], mapY + sprayY[i], Graphics.TOP | Graphics.LEFT);
                                    graphics.setFont(owner.smallFont);
                                    graphics.setColor(255, 0, 0);
                                }
                            } else {
                                graphics.drawImage(imgEnemy, mapX + sprayX[i], mapY + sprayY[i], Graphics.TOP | Graphics.LEFT);
                            }
                        } else if (sprayState[i] == 2) {
                            graphics.drawImage(imgSplash, mapX + sprayX[i], mapY + sprayY[i], Graphics.TOP | Graphics.LEFT);
                            if (frameCounter % 30 == 0) {
                                // Parking at -5000 takes the member out of every hit loop, since
                                // those loops test positions, not state. The member then counts
                                // toward gangBeaten, which the exit compares with gangTotal.
                                sprayState[i] = 0;
                                sprayX[i] = -5000;
                                sprayY[i] = -5000;
                                gangBeaten++;
                            }
                        }
                    }
                    // The second gang is drawn, and further down hit-tested, only once helperState
                    // is 0; until then its members neither show, block nor fire.
                    if (helperState == 0) {
                        updateRoadKinds();
                        for (int i = 0; i < roadX.length; i++) {
                            if (roadState[i] == 1) {
                                if (roadKind[i] == 2) {
                                    if (enemyFrameA >= 1 && enemyFrameA <= 10) {
                                        graphics.drawImage(imgEnemyLeftHit, mapX + roadX[i], mapY + roadY[i], Graphics.TOP | Graphics.LEFT);
                                        enemyFrameA++;
                                    } else {
                                        graphics.drawImage(imgEnemyLeft, mapX + roadX[i], mapY + roadY[i], Graphics.TOP | Graphics.LEFT);
                                        graphics.setFont(owner.smallFont);
                                        graphics.setColor(255, 0, 0);
                                    }
                                } else if (roadKind[i] == 1) {
                                    if (enemyFrameB >= 1 && enemyFrameB <= 10) {
                                        graphics.drawImage(imgEnemyRightHit, mapX + roadX[i], mapY + roadY[i], Graphics.TOP | Graphics.LEFT);
                                        enemyFrameB++;
                                    } else {
                                        graphics.drawImage(imgEnemyRight, mapX + roadX[i], mapY + roadY[i], Graphics.TOP | Graphics.LEFT);
                                        graphics.setFont(owner.smallFont);
                                        graphics.setColor(255, 0, 0);
                                    }
                                } else if (roadKind[i] == 3) {
                                    if (enemyFrameC >= 1 && enemyFrameC <= 10) {
                                        graphics.drawImage(imgEnemy, mapX + roadX[i], mapY + roadY[i], Graphics.TOP | Graphics.LEFT);
                                        enemyFrameC++;
                                    } else {
                                        graphics.drawImage(imgEnemyNear, mapX + roadX[i], mapY + roadY[i], Graphics.TOP | Graphics.LEFT);
                                        graphics.setFont(owner.smallFont);
                                        graphics.setColor(255, 0, 0);
                                    }
                                } else {
                                    graphics.drawImage(imgEnemy, mapX + roadX[i], mapY + roadY[i], Graphics.TOP | Graphics.LEFT);
                                }
                            } else if (roadState[i] == 2) {
                                graphics.drawImage(imgSplash, mapX + roadX[i], mapY + roadY[i], Graphics.TOP | Graphics.LEFT);
                                if (frameCounter % 30 == 0) {
                                    roadState[i] = 0;
                                    roadX[i] = -5000;
                                    roadY[i] = -5000;
                                    gangBeaten++;
                                }
                            }
                        }
                    }
                    // Level 1's single helper is drawn while helperState is 1; touching it (see
                    // the helper test after the gang code) sets helperState to 0.
                    if (helperState == 1) {
                        for (int i = 0; i < 1; i++) {
                            graphics.drawImage(imgHelper, mapX + helperX[0], mapY + helperY[0], Graphics.TOP | Graphics.LEFT);
                        }
                    }
                    if (helperState == 1 && powerOn == 1) {
                        if (flashTimer <= 200) {
                            flashTimer++;
                        } else if (flashTimer >= 100) {
                            powerOn = 0;
                        }
                    }
                    // While alive, not firing and not hidden by noise, one sprite is drawn per
                    // frame. The first group covers poses 4, 8, 12, 3, 7 and 11 (vertical), the
                    // second covers 2, 6, 10, 1, 5 and 9 (horizontal), and each pose matches only
                    // one group; pose 0 matches neither.
                    if (!dead && fireHeld == 0 && !noise) {
                        if (playerPose == 4) {
                            // frameA steps 2, 3, 4, 5, 6, 1, ... one step per frame; values 1 to 3
                            // show the first down image and 4 to 6 the second, a 6-frame walk
                            // cycle.
                            if (frameA < 6) {
                                frameA++;
                            } else {
                                frameA = 1;
                            }
                            if (frameA >= 1 && frameA <= 3) {
                                graphics.drawImage(imgPlayerDown1, playerX + 5, playerY + 30, Graphics.TOP | Graphics.HCENTER);
                            } else if (frameA > 3 && frameA <= 6) {
                                graphics.drawImage(imgPlayerDown2, playerX + 5, playerY + 30, Graphics.TOP | Graphics.HCENTER);
                            }
                        } else if (playerPose != 8 && playerPose != 12) {
                            if (playerPose == 3) {
                                if (frameB < 6) {
                                    frameB++;
                                } else {
                                    frameB = 1;
                                }
                                if (frameB >= 1 && frameB <= 3) {
                                    graphics.drawImage(imgPlayerWalkUp, playerX + 5, playerY + 30, Graphics.TOP | Graphics.HCENTER);
                                } else if (frameB > 3 && frameB <= 6) {
                                    graphics.drawImage(imgPlayerBack2, playerX + 5, playerY + 30, Graphics.TOP | Graphics.HCENTER);
                                }
                            } else if (playerPose == 7 || playerPose == 11) {
                                graphics.drawImage(imgPlayerBack, playerX + 5, playerY + 30, Graphics.TOP | Graphics.HCENTER);
                            }
                        } else {
                            graphics.drawImage(imgPlayer, playerX + 5, playerY + 30, Graphics.TOP | Graphics.HCENTER);
                        }
                        // frameC steps 1 to 4 and shows left images 1, 2, 3 and then 2 again, so
                        // the walk swings back through the middle image.
                        if (playerPose == 2) {
                            if (frameC < 4) {
                                frameC++;
                            } else {
                                frameC = 1;
                            }
                            if (frameC == 1) {
                                graphics.drawImage(imgPlayerLeft1, playerX + 5, playerY + 30, Graphics.TOP | Graphics.HCENTER);
                            } else if (frameC == 2) {
                                graphics.drawImage(imgPlayerLeft2, playerX + 5, playerY + 30, Graphics.TOP | Graphics.HCENTER);
                            } else if (frameC == 3) {
                                graphics.drawImage(imgPlayerLeft3, playerX + 5, playerY + 30, Graphics.TOP | Graphics.HCENTER);
                            } else {
                                graphics.drawImage(imgPlayerLeft2, playerX + 5, playerY + 30, Graphics.TOP | Graphics.HCENTER);
                            }
                        } else if (playerPose != 6 && playerPose != 10) {
                            if (playerPose == 1) {
                                if (frameD < 4) {
                                    frameD++;
                                } else {
                                    frameD = 1;
                                }
                                // The right walk shows Right1, the standing image, Right2, then
                                // the standing image again.
                                if (frameD == 1) {
                                    graphics.drawImage(imgPlayerRight1, playerX + 5, playerY + 30, Graphics.TOP | Graphics.HCENTER);
                                } else if (frameD == 2) {
                                    graphics.drawImage(imgPlayerStand, playerX + 5, playerY + 30, Graphics.TOP | Graphics.HCENTER);
                                } else if (frameD == 3) {
                                    graphics.drawImage(imgPlayerRight2, playerX + 5, playerY + 30, Graphics.TOP | Graphics.HCENTER);
                                } else {
                                    graphics.drawImage(imgPlayerStand, playerX + 5, playerY + 30, Graphics.TOP | Graphics.HCENTER);
                                }
                            } else if (playerPose == 5 || playerPose == 9) {
                                graphics.drawImage(imgPlayerStand, playerX + 5, playerY + 30, Graphics.TOP | Graphics.HCENTER);
                            }
                        } else {
                            graphics.drawImage(imgPlayerLeft2, playerX + 5, playerY + 30, Graphics.TOP | Graphics.HCENTER);
                        }
                    } else if (fireHeld == 1) {
                        if (playerPose != 2 && playerPose != 6 && playerPose != 10) {
                            if (playerPose != 1 && playerPose != 5 && playerPose != 9) {
                                if (playerPose != 7 && playerPose != 11) {
                                    if (playerPose == 8 || playerPose == 12) {
                                        graphics.drawImage(imgPlayerDown1, playerX + 5, playerY + 30, Graphics.TOP | Graphics.HCENTER);
                                        graphics.drawImage(imgFire, playerX + 5, playerY + 35 + 25, Graphics.TOP | Graphics.HCENTER);
                                    }
                                } else {
                                    graphics.drawImage(imgFire, playerX + 5, playerY + 32 - 10, Graphics.TOP | Graphics.HCENTER);
                                    graphics.drawImage(imgPlayerWalkUp, playerX + 5, playerY + 30, Graphics.TOP | Graphics.HCENTER);
                                }
                            } else {
                                graphics.drawImage(imgFire, playerX + 15, playerY + 38, Graphics.TOP | Graphics.HCENTER);
                                graphics.drawImage(imgPlayerStand, playerX + 5, playerY + 30, Graphics.TOP | Graphics.HCENTER);
                            }
                        } else {
                            graphics.drawImage(imgFire, playerX - 5, playerY + 38, Graphics.TOP | Graphics.HCENTER);
                            graphics.drawImage(imgPlayerLeft2, playerX + 5, playerY + 30, Graphics.TOP | Graphics.HCENTER);
                        }
                    } else if (!noise) {
                        // collapseCounter climbs from 0 to 21 over 21 frames, and on the 22nd
                        // frame dead is cleared and timeLeft zeroed, with the collapsed sprite
                        // drawn on all 22. The next frame skips the play branch and, since
                        // gameOver is still set, shows the last end message.
                        if (collapseCounter > 20) {
                            collapseCounter = 0;
                            dead = false;
                            timeLeft = 0;
                        } else {
                            collapseCounter++;
                            playerPose = 0;
                        }
                        graphics.drawImage(imgPlayerCollapsed, playerX, playerY + 40, Graphics.TOP | Graphics.HCENTER);
                    }
                    // Wires are drawn again over the player when walking down
                    if (playerPose == 4 || playerPose == 8 || playerPose == 12) {
                        for (int i = 0; i < 5; i += 4) {
                            if (frameCounter % 2 == 0) {
                                graphics.drawImage(imgWireA, mapX + wireX[i], mapY + wireY[i], Graphics.TOP | Graphics.LEFT);
                            } else {
                                graphics.drawImage(imgWireB, mapX + wireX[i], mapY + wireY[i], Graphics.TOP | Graphics.LEFT);
                            }
                        }
                    }
                    // Throw timeline by swingFrame: 1 to 10 draw the bottle, 11 to 15 wait, 16 to
                    // 18 remove the doors the bottle marked, 19 to 25 run hitsSwing with the two
                    // effect images, and the frame after it reaches 26 ends the throw and parks
                    // the bottle at -7000.
                    if (attacking == 1) {
                        if (swingFrame > 25) {
                            swingFrame = 0;
                            attacking = 0;
                            swingX = -7000;
                            swingY = -7000;
                        } else {
                            swingFrame++;
                        }
                        // The two tests exclude frames 11 to 15; the branches inside act only from
                        // frame 16 on.
                        if ((swingFrame <= 10 || swingFrame > 13) && (swingFrame <= 13 || swingFrame > 15)) {
                            if (swingFrame > 15 && swingFrame <= 18) {
                                // Doors marked 2 by the bottle become 0 and move to -9000, so the
                                // draw loop skips them by state and the push-back test no longer
                                // finds them by position.
                                for (int i = 0; i < doorX.length; i++) {
                                    if (doorState[i] == 2) {
                                        doorState[i] = 0;
                                        doorX[i] = -9000;
                                        doorY[i] = -9000;
                                    }
                                }
                            } else if (swingFrame > 18 && swingFrame <= 21) {
                                hitsSwing(graphics, imgPlayer, imgFx1, playerX + 2, playerY + 30, swingX + mapX, swingY + mapY);
                            } else if (swingFrame > 21 && swingFrame <= 25) {
                                hitsSwing(graphics, imgPlayer, imgFx2, playerX + 2, playerY + 30, swingX + mapX + 4, swingY + mapY);
                            }
                        }
                    }
                    // One unit of time every 15 frames, so level 1's 160 units are 2400 frames.
                    // The clock stops once the exit is reached.
                    if (exitReached == 0 && frameCounter % 15 == 0 && timeLeft > 0) {
                        timeLeft--;
                    }
                    // Once reached, the exit slides 2 pixels left per frame. From 294 it takes 13
                    // frames to reach 268, and the frame after that sets levelDone, which switches
                    // to the bonus screen, and bonusDone, which lets that screen credit the score.
                    if (exitReached == 1) {
                        if (exitX > 268) {
                            exitX -= 2;
                        } else {
                            levelDone = 1;
                            bonusDone = 1;
                        }
                    }
                } else if (level == 2 && levelDone == 0 && timeLeft > 0) {
                    if (helperState == 1) {
                        sightX = playerX - 45;
                        sightY = playerY;
                        sightW = 90;
                        sightH = 90;
                        if (powerOn == 1) {
                            sightX -= 10;
                            sightW += 20;
                            sightH += 30;
                        }
                    }
                    if (helperState != 1) {
                        if (sightX >= 0) {
                            sightX -= 10;
                        }
                        if (sightY >= 0) {
                            sightY -= 10;
                        }
                        if (sightW <= screenWidth) {
                            sightW += 10;
                        }
                        if (sightH <= screenHeight) {
                            sightH += 10;
                        }
                    }
                    for (int row = 0; row < 8; row++) {
                        tileStartX = 0;
                        for (int col = 0; col < 8; col++) {
                            graphics.drawImage(imgFloor, mapX + tileStartX, mapY + tileY, Graphics.TOP | Graphics.LEFT);
                            if (tileStartX < 352) {
                                tileStartX += 44;
                            }
                        }
                        if (tileY > -208) {
                            tileY -= 52;
                        } else {
                            tileY = 156;
                        }
                    }
                    for (int i = 0; i < 5; i += 4) {
                        if (frameCounter % 2 == 0) {
                            graphics.drawImage(imgWireA, mapX + wireX[i], mapY + wireY[i], Graphics.TOP | Graphics.LEFT);
                        } else {
                            graphics.drawImage(imgWireB, mapX + wireX[i], mapY + wireY[i], Graphics.TOP | Graphics.LEFT);
                        }
                    }
                    for (int i = 0; i < hWallX.length; i++) {
                        graphics.drawImage(imgWallH, mapX + hWallX[i], mapY + hWallY[i], Graphics.TOP | Graphics.LEFT);
                    }
                    // Bounded by the working array's length, so the level-2 layout of 61 vertical
                    // walls is drawn in full.
                    for (int i = 0; i < vWallX.length; i++) {
                        graphics.drawImage(imgWallV, mapX + vWallX[i], mapY + vWallY[i], Graphics.TOP | Graphics.LEFT);
                    }
                    for (int i = 0; i < pieceX.length; i++) {
                        if (pieceState[i] == 1) {
                            graphics.drawImage(imgDocument, mapX + pieceX[i], mapY + pieceY[i], Graphics.TOP | Graphics.LEFT);
                        }
                    }
                    if (level == 2) {
                        graphics.drawImage(imgShop, 46 + mapX, 6 + mapY, Graphics.TOP | Graphics.LEFT);
                        graphics.drawImage(imgShop, 213 + mapX, 51 + mapY, Graphics.TOP | Graphics.LEFT);
                        graphics.drawImage(imgShop, 35 + mapX, -218 + mapY, Graphics.TOP | Graphics.LEFT);
                        graphics.drawImage(imgShop, 92 + mapX, 142 + mapY, Graphics.TOP | Graphics.LEFT);
                        graphics.drawImage(imgCouple1, 191 + mapX, 58 + mapY, Graphics.TOP | Graphics.LEFT);
                        graphics.drawImage(imgCouple2, 280 + mapX, -45 + mapY, Graphics.TOP | Graphics.LEFT);
                        graphics.drawImage(imgCouple2, 50 + mapX, -215 + mapY, Graphics.TOP | Graphics.LEFT);
                        graphics.drawImage(imgCouple1, 25 + mapX, 50 + mapY, Graphics.TOP | Graphics.LEFT);
                        graphics.drawImage(imgBush, 40 + mapX, 30 + mapY, Graphics.TOP | Graphics.LEFT);
                        graphics.drawImage(imgBush, 150 + mapX, -20 + mapY, Graphics.TOP | Graphics.LEFT);
                        graphics.drawImage(imgBush, 60 + mapX, -140 + mapY, Graphics.TOP | Graphics.LEFT);
                        graphics.drawImage(imgBush, 210 + mapX, 30 + mapY, Graphics.TOP | Graphics.LEFT);
                        graphics.drawImage(imgPub, 61 + mapX, -218 + mapY, Graphics.TOP | Graphics.LEFT);
                        graphics.drawImage(imgPub, 239 + mapX, 51 + mapY, Graphics.TOP | Graphics.LEFT);
                        graphics.drawImage(imgPub, 72 + mapX, 6 + mapY, Graphics.TOP | Graphics.LEFT);
                        graphics.drawImage(imgPub, 118 + mapX, 142 + mapY, Graphics.TOP | Graphics.LEFT);
                    }
                    // Doors in state 1 or 2 are drawn; only removed doors (0) are skipped.
                    for (int i = 0; i < doorX.length; i++) {
                        if (doorState[i] != 0) {
                            graphics.drawImage(imgDoor, mapX + doorX[i], mapY + doorY[i], Graphics.TOP | Graphics.LEFT);
                        }
                    }
                    for (int i = 0; i < fenceX.length; i++) {
                        graphics.drawImage(imgFence, mapX + fenceX[i], mapY + fenceY[i], Graphics.TOP | Graphics.LEFT);
                    }
                    for (int i = 0; i < gateX.length; i++) {
                        graphics.drawImage(imgWallVB, mapX + gateX[i], mapY + gateY[i], Graphics.TOP | Graphics.LEFT);
                    }
                    for (int i = 0; i < bottleX.length; i++) {
                        if (bottleState[i] == 1) {
                            graphics.drawImage(imgBottle, mapX + bottleX[i], mapY + bottleY[i], Graphics.TOP | Graphics.LEFT);
                        }
                    }
                    for (int i = 0; i < bulletX.length; i++) {
                        if (bulletState[i] == 1) {
                            graphics.drawImage(imgBullet, mapX + bulletX[i], mapY + bulletY[i], Graphics.TOP | Graphics.LEFT);
                        }
                    }
                    if (attacking == 1 && swingFrame >= 1 && swingFrame <= 10) {
                        graphics.drawImage(imgBottle, swingX + mapX, swingY + mapY, Graphics.HCENTER | Graphics.VCENTER);
                    }
                    if (frameCounter % 15 < 5) {
                        graphics.setColor(255, 255, 80);
                    } else if (frameCounter % 15 < 10) {
                        graphics.setColor(255, 80, 80);
                    } else {
                        graphics.setColor(80, 255, 80);
                    }
                    graphics.drawImage(imgExit, mapX + exitX, mapY + exitY, Graphics.TOP | Graphics.LEFT);
                    graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
                    graphics.drawString("EXIT", mapX + exitX, mapY + exitY + 20, Graphics.TOP | Graphics.LEFT);
                    // As in level 1, sprite kinds come from the previous frame's range flags.
                    updateSprayKinds();
                    for (int i = 0; i < sprayX.length; i++) {
                        if (sprayState[i] == 1) {
                            if (sprayKind[i] == 2) {
                                if (shotTimerA >= 1 && shotTimerA <= 10) {
                                    graphics.drawImage(imgEnemyLeftHit, mapX + sprayX[i], mapY + sprayY[i], Graphics.TOP | Graphics.LEFT);
                                    graphics.setFont(owner.smallFont);
                                    graphics.setColor(255, 0, 0);
                                    shotTimerA++;
                                } else {
                                    graphics.drawImage(imgEnemyLeft, mapX + sprayX[i], mapY + sprayY[i], Graphics.TOP | Graphics.LEFT);
                                    graphics.setFont(owner.smallFont);
                                    graphics.setColor(255, 0, 0);
                                }
                            } else if (sprayKind[i] == 1) {
                                if (shotTimerB >= 1 && shotTimerB <= 10) {
                                    graphics.drawImage(imgEnemyRightHit, mapX + sprayX[i], mapY + sprayY[i], Graphics.TOP | Graphics.LEFT);
                                    graphics.setFont(owner.smallFont);
                                    graphics.setColor(255, 0, 0);
                                    shotTimerB++;
                                } else {
                                    graphics.drawImage(imgEnemyRight, mapX + sprayX[i], mapY + sprayY[i], Graphics.TOP | Graphics.LEFT);
                                    graphics.setFont(owner.smallFont);
                                    graphics.setColor(255, 0, 0);
                                }
                            } else if (sprayKind[i] == 3) {
                                if (shotTimerC >= 1 && shotTimerC <= 10) {
                                    graphics.drawImage(imgEnemyNear, mapX + sprayX[i], mapY + sprayY[i], Graphics.TOP | Graphics.LEFT);
                                    graphics.setFont(owner.smallFont);
                                    graphics.setColor(255, 0, 0);
                                    shotTimerC++;
                                } else {
                                    graphics.drawImage(imgEnemyNear, mapX + sprayX[i], mapY + sprayY[i], Graphics.TOP | Graphics.LEFT);
                                    graphics.setFont(owner.smallFont);
                                    graphics.setColor(255, 0, 0);
                                }
                            } else {
                                graphics.drawImage(imgEnemy, mapX + sprayX[i], mapY + sprayY[i], Graphics.TOP | Graphics.LEFT);
                            }
                        } else if (sprayState[i] == 2) {
                            graphics.drawImage(imgSplash, mapX + sprayX[i], mapY + sprayY[i], Graphics.TOP | Graphics.LEFT);
                            if (frameCounter % 30 == 0) {
                                sprayState[i] = 0;
                                sprayX[i] = -5000;
                                sprayY[i] = -5000;
                                gangBeaten++;
                            }
                        }
                    }
                    // The second gang here has 6 members, all of which must be beaten together
                    // with the 5 of the first gang.
                    if (helperState == 0) {
                        updateRoadKinds();
                        for (int i = 0; i < roadX.length; i++) {
                            if (roadState[i] == 1) {
                                if (roadKind[i] == 2) {
                                    if (enemyFrameA >= 1 && enemyFrameA <= 10) {
                                        graphics.drawImage(imgEnemyLeftHit, mapX + roadX[i], mapY + roadY[i], Graphics.TOP | Graphics.LEFT);
                                        graphics.setFont(owner.smallFont);
                                        graphics.setColor(255, 0, 0);
                                        enemyFrameA++;
                                    } else {
                                        graphics.drawImage(imgEnemyLeft, mapX + roadX[i], mapY + roadY[i], Graphics.TOP | Graphics.LEFT);
                                        graphics.setFont(owner.smallFont);
                                        graphics.setColor(255, 0, 0);
                                    }
                                } else if (roadKind[i] == 1) {
                                    if (enemyFrameB >= 1 && enemyFrameB <= 10) {
                                        graphics.drawImage(imgEnemyRightHit, mapX + roadX[i], mapY + roadY[i], Graphics.TOP | Graphics.LEFT);
                                        graphics.setFont(owner.smallFont);
                                        graphics.setColor(255, 0, 0);
                                        enemyFrameB++;
                                    } else {
                                        graphics.drawImage(imgEnemyRight, mapX + roadX[i], mapY + roadY[i], Graphics.TOP | Graphics.LEFT);
                                        graphics.setFont(owner.smallFont);
                                        graphics.setColor(255, 0, 0);
                                    }
                                } else if (roadKind[i] == 3) {
                                    if (enemyFrameC >= 1 && enemyFrameC <= 10) {
                                        graphics.drawImage(imgEnemy, mapX + roadX[i], mapY + roadY[i], Graphics.TOP | Graphics.LEFT);
                                        graphics.setFont(owner.smallFont);
                                        graphics.setColor(255, 0, 0);
                                        enemyFrameC++;
                                    } else {
                                        graphics.drawImage(imgEnemyNear, mapX + roadX[i], mapY + roadY[i], Graphics.TOP | Graphics.LEFT);
                                        graphics.setFont(owner.smallFont);
                                        graphics.setColor(255, 0, 0);
                                    }
                                } else {
                                    graphics.drawImage(imgEnemy, mapX + roadX[i], mapY + roadY[i], Graphics.TOP | Graphics.LEFT);
                                }
                            } else if (roadState[i] == 2) {
                                graphics.drawImage(imgSplash, mapX + roadX[i], mapY + roadY[i], Graphics.TOP | Graphics.LEFT);
                                if (frameCounter % 30 == 0) {
                                    roadState[i] = 0;
                                    roadX[i] = -5000;
                                    roadY[i] = -5000;
                                    gangBeaten++;
                                }
                            }
                        }
                    }
                    // Each level-2 helper is drawn while its helperActive entry is 1, the second
                    // with another image; helperState drops to 0 only once both have been taken.
                    if (helperActive[0] == 1) {
                        for (int i = 0; i < 1; i++) {
                            graphics.drawImage(imgHelper, mapX + helperX[0], mapY + helperY[0], Graphics.TOP | Graphics.LEFT);
                        }
                    }
                    if (helperActive[1] == 1) {
                        for (int i = 0; i < 1; i++) {
                            graphics.drawImage(imgHelperB, mapX + helperX[1], mapY + helperY[1], Graphics.TOP | Graphics.LEFT);
                        }
                    }
                    if (helperState == 1 && powerOn == 1) {
                        if (flashTimer <= 200) {
                            flashTimer++;
                        } else if (flashTimer >= 100) {
                            powerOn = 0;
                        }
                    }
                    // In this level the walking sprite is drawn whenever the player is alive,
                    // whatever fireHeld and noise hold; the fireHeld branch below is reached only
                    // once dead is set.
                    if (!dead) {
                        if (playerPose == 4) {
                            if (frameA < 6) {
                                frameA++;
                            } else {
                                frameA = 1;
                            }
                            if (frameA >= 1 && frameA <= 3) {
                                graphics.drawImage(imgPlayerDown1, playerX + 5, playerY + 30, Graphics.TOP | Graphics.HCENTER);
                            } else if (frameA > 3 && frameA <= 6) {
                                graphics.drawImage(imgPlayerDown2, playerX + 5, playerY + 30, Graphics.TOP | Graphics.HCENTER);
                            }
                        } else if (playerPose != 8 && playerPose != 12) {
                            if (playerPose == 3) {
                                if (frameB < 6) {
                                    frameB++;
                                } else {
                                    frameB = 1;
                                }
                                if (frameB >= 1 && frameB <= 3) {
                                    graphics.drawImage(imgPlayerWalkUp, playerX + 5, playerY + 30, Graphics.TOP | Graphics.HCENTER);
                                } else if (frameB > 3 && frameB <= 6) {
                                    graphics.drawImage(imgPlayerBack2, playerX + 5, playerY + 30, Graphics.TOP | Graphics.HCENTER);
                                }
                            } else if (playerPose == 7 || playerPose == 11) {
                                graphics.drawImage(imgPlayerBack, playerX + 5, playerY + 30, Graphics.TOP | Graphics.HCENTER);
                            }
                        } else {
                            graphics.drawImage(imgPlayer, playerX + 5, playerY + 30, Graphics.TOP | Graphics.HCENTER);
                        }
                        if (playerPose == 2) {
                            if (frameC < 4) {
                                frameC++;
                            } else {
                                frameC = 1;
                            }
                            // The level-2 left walk shows image 1 for frameC 1 and 2, image 2 for
                            // 3 and image 3 for 4, a different sequence from level 1's.
                            if (frameC >= 1 && frameC <= 2) {
                                graphics.drawImage(imgPlayerLeft1, playerX + 5, playerY + 30, Graphics.TOP | Graphics.HCENTER);
                            } else if (frameC > 2 && frameC <= 3) {
                                graphics.drawImage(imgPlayerLeft2, playerX + 5, playerY + 30, Graphics.TOP | Graphics.HCENTER);
                            } else if (frameC > 3 && frameC <= 4) {
                                graphics.drawImage(imgPlayerLeft3, playerX + 5, playerY + 30, Graphics.TOP | Graphics.HCENTER);
                            }
                        } else if (playerPose != 6 && playerPose != 10) {
                            if (playerPose == 1) {
                                if (frameD < 4) {
                                    frameD++;
                                } else {
                                    frameD = 1;
                                }
                                // Likewise the right walk shows Right1 for 1 and 2, the standing
                                // image for 3 and Right2 for 4; a released right pose (5 or 9)
                                // shows Right1 here, where level 1 uses the standing image.
                                if (frameD >= 1 && frameD <= 2) {
                                    graphics.drawImage(imgPlayerRight1, playerX + 5, playerY + 30, Graphics.TOP | Graphics.HCENTER);
                                } else if (frameD > 2 && frameD <= 3) {
                                    graphics.drawImage(imgPlayerStand, playerX + 5, playerY + 30, Graphics.TOP | Graphics.HCENTER);
                                } else if (frameD > 3 && frameD <= 4) {
                                    graphics.drawImage(imgPlayerRight2, playerX + 5, playerY + 30, Graphics.TOP | Graphics.HCENTER);
                                }
                            } else if (playerPose == 5 || playerPose == 9) {
                                graphics.drawImage(imgPlayerRight1, playerX + 5, playerY + 30, Graphics.TOP | Graphics.HCENTER);
                            }
                        } else {
                            graphics.drawImage(imgPlayerLeft1, playerX + 5, playerY + 30, Graphics.TOP | Graphics.HCENTER);
                        }
                    } else if (fireHeld == 1) {
                        if (playerPose == 2 || playerPose == 6 || playerPose == 10) {
                            graphics.drawImage(imgPlayerLeft2, playerX + 5, playerY + 30, Graphics.TOP | Graphics.HCENTER);
                        }
                        if (playerPose == 1 || playerPose == 5 || playerPose == 9) {
                            graphics.drawImage(imgPlayerStand, playerX + 5, playerY + 30, Graphics.TOP | Graphics.HCENTER);
                        }
                    } else {
                        if (collapseCounter > 20) {
                            collapseCounter = 0;
                            dead = false;
                            timeLeft = 0;
                        } else {
                            collapseCounter++;
                            playerPose = 0;
                        }
                        graphics.drawImage(imgPlayerCollapsed, playerX, playerY + 40, Graphics.TOP | Graphics.HCENTER);
                    }
                    if (playerPose == 4 || playerPose == 8 || playerPose == 12) {
                        for (int i = 0; i < 5; i += 4) {
                            if (frameCounter % 2 == 0) {
                                graphics.drawImage(imgWireA, mapX + wireX[i], mapY + wireY[i], Graphics.TOP | Graphics.LEFT);
                            } else {
                                graphics.drawImage(imgWireB, mapX + wireX[i], mapY + wireY[i], Graphics.TOP | Graphics.LEFT);
                            }
                        }
                    }
                    if (attacking == 1) {
                        if (swingFrame > 25) {
                            swingFrame = 0;
                            attacking = 0;
                            swingX = -7000;
                            swingY = -7000;
                        } else {
                            swingFrame++;
                        }
                        if ((swingFrame <= 10 || swingFrame > 13) && (swingFrame <= 13 || swingFrame > 15)) {
                            if (swingFrame > 15 && swingFrame <= 18) {
                                for (int i = 0; i < doorX.length; i++) {
                                    if (doorState[i] == 2) {
                                        doorState[i] = 0;
                                        doorX[i] = -9000;
                                        doorY[i] = -9000;
                                    }
                                }
                            } else if (swingFrame > 18 && swingFrame <= 21) {
                                hitsSwing(graphics, imgPlayer, imgFx1, playerX + 2, playerY + 30, swingX + mapX, swingY + mapY);
                            } else if (swingFrame > 21 && swingFrame <= 25) {
                                hitsSwing(graphics, imgPlayer, imgFx2, playerX + 2, playerY + 30, swingX + mapX + 4, swingY + mapY);
                            }
                        }
                    }
                    if (exitReached == 0 && frameCounter % 15 == 0 && timeLeft > 0) {
                        timeLeft--;
                    }
                    // Level 2's exit starts at 112 and slides to 86: 13 frames of movement and
                    // then the frame that sets levelDone.
                    if (exitReached == 1) {
                        if (exitX > 86) {
                            exitX -= 2;
                        } else {
                            levelDone = 1;
                            bonusDone = 1;
                        }
                    }
                } else if (level == 3 && levelDone == 0 && timeLeft > 0) {
                    if (helperState == 1) {
                        sightX = playerX - 45;
                        sightY = playerY;
                        sightW = 90;
                        sightH = 90;
                        if (powerOn == 1) {
                            sightX -= 10;
                            sightW += 20;
                            sightH += 30;
                        }
                    }
                    if (helperState != 1) {
                        if (sightX >= 0) {
                            sightX -= 10;
                        }
                        if (sightY >= 0) {
                            sightY -= 10;
                        }
                        if (sightW <= screenWidth) {
                            sightW += 10;
                        }
                        if (sightH <= screenHeight) {
                            sightH += 10;
                        }
                    }
                    for (int row = 0; row < 8; row++) {
                        tileStartX = 0;
                        for (int col = 0; col < 8; col++) {
                            graphics.drawImage(imgFloor, mapX + tileStartX, mapY + tileY, Graphics.TOP | Graphics.LEFT);
                            if (tileStartX < 352) {
                                tileStartX += 44;
                            }
                        }
                        if (tileY > -208) {
                            tileY -= 52;
                        } else {
                            tileY = 156;
                        }
                    }
                    // Same two-entry wire drawing as level 2; level 3's wire points come from the
                    // level-2 wire layout.
                    for (int i = 0; i < 5; i += 4) {
                        if (frameCounter % 2 == 0) {
                            graphics.drawImage(imgWireA, mapX + wireX[i], mapY + wireY[i], Graphics.TOP | Graphics.LEFT);
                        } else {
                            graphics.drawImage(imgWireB, mapX + wireX[i], mapY + wireY[i], Graphics.TOP | Graphics.LEFT);
                        }
                    }
                    for (int i = 0; i < hWallX.length; i++) {
                        graphics.drawImage(imgWallH, mapX + hWallX[i], mapY + hWallY[i], Graphics.TOP | Graphics.LEFT);
                    }
                    for (int i = 0; i < vWallX.length; i++) {
                        graphics.drawImage(imgWallV, mapX + vWallX[i], mapY + vWallY[i], Graphics.TOP | Graphics.LEFT);
                    }
                    for (int i = 0; i < pieceX.length; i++) {
                        if (pieceState[i] == 1) {
                            graphics.drawImage(imgDocument, mapX + pieceX[i], mapY + pieceY[i], Graphics.TOP | Graphics.LEFT);
                        }
                    }
                    if (level == 3) {
                        graphics.drawImage(imgShop, 28 + mapX, 97 + mapY, Graphics.TOP | Graphics.LEFT);
                        graphics.drawImage(imgShop, 255 + mapX, 52 + mapY, Graphics.TOP | Graphics.LEFT);
                        graphics.drawImage(imgShop, 248 + mapX, -138 + mapY, Graphics.TOP | Graphics.LEFT);
                        graphics.drawImage(imgShop, 76 + mapX, -173 + mapY, Graphics.TOP | Graphics.LEFT);
                        graphics.drawImage(imgCouple1, 117 + mapX, -89 + mapY, Graphics.TOP | Graphics.LEFT);
                        graphics.drawImage(imgCouple2, 330 + mapX, 38 + mapY, Graphics.TOP | Graphics.LEFT);
                        graphics.drawImage(imgCouple2, 187 + mapX, -201 + mapY, Graphics.TOP | Graphics.LEFT);
                        graphics.drawImage(imgCouple1, 34 + mapX, -215 + mapY, Graphics.TOP | Graphics.LEFT);
                        graphics.drawImage(imgBush, 50 + mapX, 30 + mapY, Graphics.TOP | Graphics.LEFT);
                        graphics.drawImage(imgBush, 150 + mapX, -20 + mapY, Graphics.TOP | Graphics.LEFT);
                        graphics.drawImage(imgBush, 60 + mapX, -140 + mapY, Graphics.TOP | Graphics.LEFT);
                        graphics.drawImage(imgBush, 210 + mapX, 30 + mapY, Graphics.TOP | Graphics.LEFT);
                        graphics.drawImage(imgPub, 55 + mapX, 97 + mapY, Graphics.TOP | Graphics.LEFT);
                        graphics.drawImage(imgPub, 281 + mapX, 52 + mapY, Graphics.TOP | Graphics.LEFT);
                        graphics.drawImage(imgPub, 274 + mapX, -138 + mapY, Graphics.TOP | Graphics.LEFT);
                        graphics.drawImage(imgPub, 108 + mapX, -173 + mapY, Graphics.TOP | Graphics.LEFT);
                    }
                    for (int i = 0; i < doorX.length; i++) {
                        if (doorState[i] != 0) {
                            graphics.drawImage(imgDoor, mapX + doorX[i], mapY + doorY[i], Graphics.TOP | Graphics.LEFT);
                        }
                    }
                    for (int i = 0; i < fenceX.length; i++) {
                        graphics.drawImage(imgFence, mapX + fenceX[i], mapY + fenceY[i], Graphics.TOP | Graphics.LEFT);
                    }
                    for (int i = 0; i < gateX.length; i++) {
                        graphics.drawImage(imgWallVB, mapX + gateX[i], mapY + gateY[i], Graphics.TOP | Graphics.LEFT);
                    }
                    for (int i = 0; i < bottleX.length; i++) {
                        if (bottleState[i] == 1) {
                            graphics.drawImage(imgBottle, mapX + bottleX[i], mapY + bottleY[i], Graphics.TOP | Graphics.LEFT);
                        }
                    }
                    for (int i = 0; i < bulletX.length; i++) {
                        if (bulletState[i] == 1) {
                            graphics.drawImage(imgBullet, mapX + bulletX[i], mapY + bulletY[i], Graphics.TOP | Graphics.LEFT);
                        }
                    }
                    if (attacking == 1 && swingFrame >= 1 && swingFrame <= 10) {
                        graphics.drawImage(imgBottle, swingX + mapX, swingY + mapY, Graphics.HCENTER | Graphics.VCENTER);
                    }
                    if (frameCounter % 15 < 5) {
                        graphics.setColor(255, 255, 80);
                    } else if (frameCounter % 15 < 10) {
                        graphics.setColor(255, 80, 80);
                    } else {
                        graphics.setColor(80, 255, 80);
                    }
                    graphics.drawImage(imgExit, mapX + exitX, mapY + exitY, Graphics.TOP | Graphics.LEFT);
                    graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
                    graphics.drawString("EXIT", mapX + exitX, mapY + exitY + 20, Graphics.TOP | Graphics.LEFT);
                    updateSprayKinds();
                    for (int i = 0; i < sprayX.length; i++) {
                        if (sprayState[i] == 1) {
                            if (sprayKind[i] == 2) {
                                if (shotTimerA >= 1 && shotTimerA <= 10) {
                                    graphics.drawImage(imgEnemyLeftHit, mapX + sprayX[i], mapY + sprayY[i], Graphics.TOP | Graphics.LEFT);
                                    graphics.setFont(owner.smallFont);
                                    graphics.setColor(255, 0, 0);
                                    shotTimerA++;
                                } else {
                                    graphics.drawImage(imgEnemyLeft, mapX + sprayX[i], mapY + sprayY[i], Graphics.TOP | Graphics.LEFT);
                                    graphics.setFont(owner.smallFont);
                                    graphics.setColor(255, 0, 0);
                                }
                            } else if (sprayKind[i] == 1) {
                                if (shotTimerB >= 1 && shotTimerB <= 10) {
                                    graphics.drawImage(imgEnemyRightHit, mapX + sprayX[i], mapY + sprayY[i], Graphics.TOP | Graphics.LEFT);
                                    graphics.setFont(owner.smallFont);
                                    graphics.setColor(255, 0, 0);
                                    shotTimerB++;
                                } else {
                                    graphics.drawImage(imgEnemyRight, mapX + sprayX[i], mapY + sprayY[i], Graphics.TOP | Graphics.LEFT);
                                    graphics.setFont(owner.smallFont);
                                    graphics.setColor(255, 0, 0);
                                }
                            } else if (sprayKind[i] == 3) {
                                if (shotTimerC >= 1 && shotTimerC <= 10) {
                                    graphics.drawImage(imgEnemyNear, mapX + sprayX[i], mapY + sprayY[i], Graphics.TOP | Graphics.LEFT);
                                    graphics.setFont(owner.smallFont);
                                    graphics.setColor(255, 0, 0);
                                    shotTimerC++;
                                } else {
                                    graphics.drawImage(imgEnemyNear, mapX + sprayX[i], mapY + sprayY[i], Graphics.TOP | Graphics.LEFT);
                                    graphics.setFont(owner.smallFont);
                                    graphics.setColor(255, 0, 0);
                                }
                            } else {
                                graphics.drawImage(imgEnemy, mapX + sprayX[i], mapY + sprayY[i], Graphics.TOP | Graphics.LEFT);
                            }
                        } else if (sprayState[i] == 2) {
                            graphics.drawImage(imgSplash, mapX + sprayX[i], mapY + sprayY[i], Graphics.TOP | Graphics.LEFT);
                            if (frameCounter % 30 == 0) {
                                sprayState[i] = 0;
                                sprayX[i] = -5000;
                                sprayY[i] = -5000;
                                gangBeaten++;
                            }
                        }
                    }
                    if (helperState == 0) {
                        updateRoadKinds();
                        for (int i = 0; i < roadX.length; i++) {
                            if (roadState[i] == 1) {
                                if (roadKind[i] == 2) {
                                    if (enemyFrameA >= 1 && enemyFrameA <= 10) {
                                        graphics.drawImage(imgEnemyLeftHit, mapX + roadX[i], mapY + roadY[i], Graphics.TOP | Graphics.LEFT);
                                        graphics.setFont(owner.smallFont);
                                        graphics.setColor(255, 0, 0);
                                        enemyFrameA++;
                                    } else {
                                        graphics.drawImage(imgEnemyLeft, mapX + roadX[i], mapY + roadY[i], Graphics.TOP | Graphics.LEFT);
                                        graphics.setFont(owner.smallFont);
                                        graphics.setColor(255, 0, 0);
                                    }
                                } else if (roadKind[i] == 1) {
                                    if (enemyFrameB >= 1 && enemyFrameB <= 10) {
                                        graphics.drawImage(imgEnemyRightHit, mapX + roadX[i], mapY + roadY[i], Graphics.TOP | Graphics.LEFT);
                                        graphics.setFont(owner.smallFont);
                                        graphics.setColor(255, 0, 0);
                                        enemyFrameB++;
                                    } else {
                                        graphics.drawImage(imgEnemyRight, mapX + roadX[i], mapY + roadY[i], Graphics.TOP | Graphics.LEFT);
                                        graphics.setFont(owner.smallFont);
                                        graphics.setColor(255, 0, 0);
                                    }
                                } else if (roadKind[i] == 3) {
                                    if (enemyFrameC >= 1 && enemyFrameC <= 10) {
                                        graphics.drawImage(imgEnemy, mapX + roadX[i], mapY + roadY[i], Graphics.TOP | Graphics.LEFT);
                                        graphics.setFont(owner.smallFont);
                                        graphics.setColor(255, 0, 0);
                                        enemyFrameC++;
                                    } else {
                                        graphics.drawImage(imgEnemyNear, mapX + roadX[i], mapY + roadY[i], Graphics.TOP | Graphics.LEFT);
                                        graphics.setFont(owner.smallFont);
                                        graphics.setColor(255, 0, 0);
                                    }
                                } else {
                                    graphics.drawImage(imgEnemy, mapX + roadX[i], mapY + roadY[i], Graphics.TOP | Graphics.LEFT);
                                }
                            } else if (roadState[i] == 2) {
                                graphics.drawImage(imgSplash, mapX + roadX[i], mapY + roadY[i], Graphics.TOP | Graphics.LEFT);
                                if (frameCounter % 30 == 0) {
                                    roadState[i] = 0;
                                    roadX[i] = -5000;
                                    roadY[i] = -5000;
                                    gangBeaten++;
                                }
                            }
                        }
                    }
                    // Three level-3 helpers, each with its own image and tipState entry;
                    // helperState drops to 0 only when all three entries are 0.
                    if (tipState[0] == 1) {
                        for (int i = 0; i < 1; i++) {
                            graphics.drawImage(imgHelper, mapX + helperX[0], mapY + helperY[0], Graphics.TOP | Graphics.LEFT);
                        }
                    }
                    if (tipState[1] == 1) {
                        for (int i = 0; i < 1; i++) {
                            graphics.drawImage(imgHelperB, mapX + helperX[1], mapY + helperY[1], Graphics.TOP | Graphics.LEFT);
                        }
                    }
                    if (tipState[2] == 1) {
                        for (int i = 0; i < 1; i++) {
                            graphics.drawImage(imgHelperC, mapX + helperX[2], mapY + helperY[2], Graphics.TOP | Graphics.LEFT);
                        }
                    }
                    if (helperState == 1 && powerOn == 1) {
                        if (flashTimer <= 200) {
                            flashTimer++;
                        } else if (flashTimer >= 100) {
                            powerOn = 0;
                        }
                    }
                    if (!dead) {
                        if (playerPose == 4) {
                            if (frameA < 6) {
                                frameA++;
                            } else {
                                frameA = 1;
                            }
                            if (frameA >= 1 && frameA <= 3) {
                                graphics.drawImage(imgPlayerDown1, playerX + 5, playerY + 30, Graphics.TOP | Graphics.HCENTER);
                            } else if (frameA > 3 && frameA <= 6) {
                                graphics.drawImage(imgPlayerDown2, playerX + 5, playerY + 30, Graphics.TOP | Graphics.HCENTER);
                            }
                        } else if (playerPose != 8 && playerPose != 12) {
                            if (playerPose == 3) {
                                if (frameB < 6) {
                                    frameB++;
                                } else {
                                    frameB = 1;
                                }
                                if (frameB >= 1 && frameB <= 3) {
                                    graphics.drawImage(imgPlayerWalkUp, playerX + 5, playerY + 30, Graphics.TOP | Graphics.HCENTER);
                                } else if (frameB > 3 && frameB <= 6) {
                                    graphics.drawImage(imgPlayerBack2, playerX + 5, playerY + 30, Graphics.TOP | Graphics.HCENTER);
                                }
                            } else if (playerPose == 7 || playerPose == 11) {
                                graphics.drawImage(imgPlayerBack, playerX + 5, playerY + 30, Graphics.TOP | Graphics.HCENTER);
                            }
                        } else {
                            graphics.drawImage(imgPlayer, playerX + 5, playerY + 30, Graphics.TOP | Graphics.HCENTER);
                        }
                        if (playerPose == 2) {
                            if (frameC < 4) {
                                frameC++;
                            } else {
                                frameC = 1;
                            }
                            if (frameC >= 1 && frameC <= 2) {
                                graphics.drawImage(imgPlayerLeft1, playerX + 5, playerY + 30, Graphics.TOP | Graphics.HCENTER);
                            } else if (frameC > 2 && frameC <= 3) {
                                graphics.drawImage(imgPlayerLeft2, playerX + 5, playerY + 30, Graphics.TOP | Graphics.HCENTER);
                            } else if (frameC > 3 && frameC <= 4) {
                                graphics.drawImage(imgPlayerLeft3, playerX + 5, playerY + 30, Graphics.TOP | Graphics.HCENTER);
                            }
                        } else if (playerPose != 6 && playerPose != 10) {
                            if (playerPose == 1) {
                                if (frameD < 4) {
                                    frameD++;
                                } else {
                                    frameD = 1;
                                }
                                if (frameD >= 1 && frameD <= 2) {
                                    graphics.drawImage(imgPlayerRight1, playerX + 5, playerY + 30, Graphics.TOP | Graphics.HCENTER);
                                } else if (frameD > 2 && frameD <= 3) {
                                    graphics.drawImage(imgPlayerStand, playerX + 5, playerY + 30, Graphics.TOP | Graphics.HCENTER);
                                } else if (frameD > 3 && frameD <= 4) {
                                    graphics.drawImage(imgPlayerRight2, playerX + 5, playerY + 30, Graphics.TOP | Graphics.HCENTER);
                                }
                            } else if (playerPose == 5 || playerPose == 9) {
                                graphics.drawImage(imgPlayerRight1, playerX + 5, playerY + 30, Graphics.TOP | Graphics.HCENTER);
                            }
                        } else {
                            graphics.drawImage(imgPlayerLeft1, playerX + 5, playerY + 30, Graphics.TOP | Graphics.HCENTER);
                        }
                    } else if (fireHeld == 1) {
                        if (playerPose == 2 || playerPose == 6 || playerPose == 10) {
                            graphics.drawImage(imgPlayerLeft2, playerX + 5, playerY + 30, Graphics.TOP | Graphics.HCENTER);
                        }
                        if (playerPose == 1 || playerPose == 5 || playerPose == 9) {
                            graphics.drawImage(imgPlayerStand, playerX + 5, playerY + 30, Graphics.TOP | Graphics.HCENTER);
                        }
                    } else {
                        if (collapseCounter > 20) {
                            collapseCounter = 0;
                            dead = false;
                            timeLeft = 0;
                        } else {
                            collapseCounter++;
                            playerPose = 0;
                        }
                        graphics.drawImage(imgPlayerCollapsed, playerX, playerY + 40, Graphics.TOP | Graphics.HCENTER);
                    }
                    if (playerPose == 4 || playerPose == 8 || playerPose == 12) {
                        for (int i = 0; i < 5; i += 4) {
                            if (frameCounter % 2 == 0) {
                                graphics.drawImage(imgWireA, mapX + wireX[i], mapY + wireY[i], Graphics.TOP | Graphics.LEFT);
                            } else {
                                graphics.drawImage(imgWireB, mapX + wireX[i], mapY + wireY[i], Graphics.TOP | Graphics.LEFT);
                            }
                        }
                    }
                    if (attacking == 1) {
                        if (swingFrame > 25) {
                            swingFrame = 0;
                            attacking = 0;
                            swingX = -7000;
                            swingY = -7000;
                        } else {
                            swingFrame++;
                        }
                        if ((swingFrame <= 10 || swingFrame > 13) && (swingFrame <= 13 || swingFrame > 15)) {
                            if (swingFrame > 15 && swingFrame <= 18) {
                                for (int i = 0; i < doorX.length; i++) {
                                    if (doorState[i] == 2) {
                                        doorState[i] = 0;
                                        doorX[i] = -9000;
                                        doorY[i] = -9000;
                                    }
                                }
                            } else if (swingFrame > 18 && swingFrame <= 21) {
                                hitsSwing(graphics, imgPlayer, imgFx1, playerX + 2, playerY + 30, swingX + mapX, swingY + mapY);
                            } else if (swingFrame > 21 && swingFrame <= 25) {
                                hitsSwing(graphics, imgPlayer, imgFx2, playerX + 2, playerY + 30, swingX + mapX + 4, swingY + mapY);
                            }
                        }
                    }
                    // Same 15-frame tick as the other levels, held while partyActive is set as
                    // well as after the exit is reached.
                    if (exitReached == 0 && !partyActive && frameCounter % 15 == 0 && timeLeft > 0) {
                        timeLeft--;
                    }
                    // From 293 the exit slides to 267 in 13 frames, and the next frame sets
                    // levelDone and bonusDone.
                    if (exitReached == 1) {
                        if (exitX > 267) {
                            exitX -= 2;
                        } else {
                            levelDone = 1;
                            bonusDone = 1;
                        }
                    }
                } else if (levelDone == 1 && timeLeft > 0) {
                    // Level complete - show bonus
                    graphics.setColor(0, 0, 0);
                    graphics.fillRect(0, 0, screenWidth, screenHeight);
                    graphics.setColor(255, 255, 255);
                    graphics.drawImage(imgBottle, 20, 30, Graphics.TOP | Graphics.LEFT);
                    // Each line shows the count and the count times the running multiplier, so the
                    // totals count up on screen as multiplier climbs to 100.
                    graphics.drawString("   X      " + bottlesHeld + "   =  " + bottlesHeld * multiplier, 40, 30, Graphics.TOP | Graphics.LEFT);
                    graphics.drawImage(imgBullet, 20, 45, Graphics.TOP | Graphics.LEFT);
                    graphics.drawString("   X      " + shotCount + "   =  " + shotCount * multiplier, 40, 45, Graphics.TOP | Graphics.LEFT);
                    if (level == 1) {
                        bonusPoints = 1000;
                    }
                    if (level == 2) {
                        bonusPoints = 2000;
                    }
                    if (level == 3) {
                        bonusPoints = 3000;
                    }
                    graphics.drawImage(imgDocument, 20, 60, Graphics.TOP | Graphics.LEFT);
                    pieceCount = 10;
                    graphics.drawString("   BONUS   =  " + bonusPoints, 40, 60, Graphics.TOP | Graphics.LEFT);
                    // multiplier rises by 10 on even frames, reaching 100 after 10 steps, about 20
                    // frames.
                    if (frameCounter % 2 == 0 && multiplier < 100) {
                        multiplier += 10;
                    }
                    // Credits the bonus once per level, using multiplier 100. With 3 bottles, 10
                    // shots, thrownCount 0 and level 1 it adds 300 + 1000 + 1000 to score;
                    // clearing bonusDone stops a second credit on later frames and in
                    // returnToMenu.
                    if (bonusDone == 1 && multiplier >= 100) {
                        score = bottlesHeld * multiplier + thrownCount * multiplier + shotCount * multiplier + score + bonusPoints;
                        savedScore = score;
                        bonusDone = 0;
                    }
                    // balanceFlash cycles 1 to 11; 1 to 5 draw the total in red and the rest in
                    // green.
                    if (balanceFlash >= 1 && balanceFlash <= 5) {
                        graphics.setColor(255, 0, 0);
                    } else {
                        graphics.setColor(0, 255, 0);
                    }
                    if (balanceFlash > 10) {
                        balanceFlash = 1;
                    } else {
                        balanceFlash++;
                    }
                    // Shows the running score, which includes the credit above once multiplier has
                    // reached 100.
                    graphics.drawString("Balance Points   " + score, owner.screenWidth / 2, 167, Graphics.TOP | Graphics.HCENTER);
                    if (level == 1) {
                        graphics.setColor(255, 255, 255);
                        graphics.drawString("Good job in getting past", screenWidth / 2, 85, Graphics.TOP | Graphics.HCENTER);
                        graphics.drawString("the mess and collecting", screenWidth / 2, 100, Graphics.TOP | Graphics.HCENTER);
                        graphics.drawString("the 1st section", screenWidth / 2, 115, Graphics.TOP | Graphics.HCENTER);
                    } else if (level == 2) {
                        graphics.setColor(255, 255, 255);
                        graphics.drawString("More than 50% of the map is ", screenWidth / 2, 85, Graphics.TOP | Graphics.HCENTER);
                        graphics.drawString("in front of ur eyes. But the ", screenWidth / 2, 100, Graphics.TOP | Graphics.HCENTER);
                        graphics.drawString("last piece will unfold the", screenWidth / 2, 115, Graphics.TOP | Graphics.HCENTER);
                        graphics.drawString("complete route of getting drunk.", screenWidth / 2, 130, Graphics.TOP | Graphics.HCENTER);
                    } else if (level == 4 && partyTimer >= 10) {
                        savedScore = score;
                        graphics.setColor(255, 255, 255);
                        graphics.drawString("You found the party. So much ", screenWidth / 2, 85, Graphics.TOP | Graphics.HCENTER);
                        graphics.drawString("effort just to get drunk. ", screenWidth / 2, 100, Graphics.TOP | Graphics.HCENTER);
                        graphics.drawString("You should be the role model", screenWidth / 2, 115, Graphics.TOP | Graphics.HCENTER);
                        graphics.drawString("for all those who drink.", screenWidth / 2, 130, Graphics.TOP | Graphics.HCENTER);
                        // partyTimer counts from 10 to 70, 60 more frames, after which the frame
                        // switches to the map screen with all three parts.
                        if (partyTimer < 70) {
                            partyTimer++;
                        } else {
                            screenState = 2;
                        }
                    }
                } else if (dead && gameOver) {
                    graphics.setColor(0, 0, 0);
                    graphics.fillRect(0, 0, screenWidth, screenHeight);
                    graphics.setColor(255, 255, 255);
                    graphics.setFont(owner.smallFont);
                    if (owner.textVariant > 0) {
                        graphics.drawString("You were hoping to get a good", screenWidth / 2, screenHeight / 2 - 60, Graphics.TOP | Graphics.HCENTER);
                        graphics.drawString("hit tonight, but betting you ", screenWidth / 2, screenHeight / 2 - 40, Graphics.TOP | Graphics.HCENTER);
                        graphics.drawString("didn't think it would be this way", screenWidth / 2, screenHeight / 2 - 20, Graphics.TOP | Graphics.HCENTER);
                    } else {
                        graphics.drawString("Evils of alcohol, Some people", screenWidth / 2, screenHeight / 2 - 60, Graphics.TOP | Graphics.HCENTER);
                        graphics.drawString("get high much before you do ", screenWidth / 2, screenHeight / 2 - 40, Graphics.TOP | Graphics.HCENTER);
                        graphics.drawString("and then spoil it for you...", screenWidth / 2, screenHeight / 2 - 20, Graphics.TOP | Graphics.HCENTER);
                        graphics.drawString("selfish people.", screenWidth / 2, screenHeight / 2, Graphics.TOP | Graphics.HCENTER);
                    }
                    // endTimer is only reset by resetGame, so a second game needs resetGame before
                    // it reaches an end screen again.
                    if (endTimer >= 150) {
                        returnToMenu();
                    } else {
                        endTimer++;
                    }
                } else if (timeLeft <= 0 && !gameOver) {
                    graphics.setColor(0, 0, 0);
                    graphics.fillRect(0, 0, screenWidth, screenHeight);
                    graphics.setColor(255, 255, 255);
                    graphics.setFont(owner.smallFont);
                    // owner.textVariant picks between two wordings of the same message.
                    if (owner.textVariant > 0) {
                        graphics.drawString("What a pity! You couldn't", screenWidth / 2, screenHeight / 2 - 40, Graphics.TOP | Graphics.HCENTER);
                        graphics.drawString("make it to the party in ", screenWidth / 2, screenHeight / 2 - 20, Graphics.TOP | Graphics.HCENTER);
                        graphics.drawString("time and get drunk. ", screenWidth / 2, screenHeight / 2, Graphics.TOP | Graphics.HCENTER);
                    } else {
                        graphics.drawString("At this pace", screenWidth / 2, screenHeight / 2 - 40, Graphics.TOP | Graphics.HCENTER);
                        graphics.drawString("You would have made it", screenWidth / 2, screenHeight / 2 - 20, Graphics.TOP | Graphics.HCENTER);
                        graphics.drawString("for next years party.", screenWidth / 2, screenHeight / 2, Graphics.TOP | Graphics.HCENTER);
                    }
                    if (endTimer >= 150) {
                        returnToMenu();
                    } else {
                        endTimer++;
                    }
                } else {
                    graphics.setColor(0, 0, 0);
                    graphics.fillRect(0, 0, screenWidth, screenHeight);
                    graphics.setColor(255, 255, 255);
                    graphics.setFont(owner.smallFont);
                    if (owner.textVariant > 0) {
                        graphics.drawString("You were hoping to get a good", screenWidth / 2, screenHeight / 2 - 60, Graphics.TOP | Graphics.HCENTER);
                        graphics.drawString("hit tonight, but betting you ", screenWidth / 2, screenHeight / 2 - 40, Graphics.TOP | Graphics.HCENTER);
                        graphics.drawString("didn't think it would be this way", screenWidth / 2, screenHeight / 2 - 20, Graphics.TOP | Graphics.HCENTER);
                    } else {
                        graphics.drawString("Evils of alcohol: Some people", screenWidth / 2, screenHeight / 2 - 60, Graphics.TOP | Graphics.HCENTER);
                        graphics.drawString("get high much before you do ", screenWidth / 2, screenHeight / 2 - 40, Graphics.TOP | Graphics.HCENTER);
                        graphics.drawString("and then spoil it for you...", screenWidth / 2, screenHeight / 2 - 20, Graphics.TOP | Graphics.HCENTER);
                        graphics.drawString("selfish people.", screenWidth / 2, screenHeight / 2, Graphics.TOP | Graphics.HCENTER);
                    }
                    if (endTimer >= 150) {
                        returnToMenu();
                    } else {
                        endTimer++;
                    }
                }
                // Movement: scroll the map while the player is centred, else move the player
                if (playerPose == 1 && !partyActive) {
                    // Moving right: while the player sits at the horizontal centre the map scrolls
                    // 4 left until mapX falls below -176 (it stops at -180); after that the player
                    // walks right until playerX passes 148. Moving left first walks the player
                    // back to the centre and then scrolls the map back.
                    if (mapX >= -176 && playerX == screenWidth / 2) {
                        mapX -= 4;
                    } else if (!scrollLocked && playerX <= 148 && playerPose != 5 && !partyActive) {
                        playerX += 4;
                    }
                } else if (playerPose == 2 && !partyActive) {
                    // mapX moves in steps of 4 from 0, so the != 0 test stops the scroll exactly
                    // at 0; from there the player walks left until playerX drops below 16.
                    if (mapX != 0 && playerX == screenWidth / 2) {
                        mapX += 4;
                    } else if (!scrollLocked && playerX >= 16 && playerPose != 6 && !partyActive) {
                        playerX -= 4;
                    }
                } else if (playerPose == 3 && !partyActive) {
                    // Up scrolls the map only while playerY is exactly screenHeight / 2 - 10, up
                    // to mapY 248. The start position is 8 pixels above that row, so walking up
                    // from the start moves the player, not the map, until playerY falls below 8.
                    if (mapY <= 244 && playerY == screenHeight / 2 - 10) {
                        mapY += 4;
                    } else if (!scrollLocked && playerY >= 8 && playerPose != 7 && !partyActive) {
                        playerY -= 4;
                    }
                } else if (playerPose == 4 && !partyActive) {
                    // Down scrolls while the player is on the same row and mapY is not -28. From
                    // the start two down steps bring the player onto the row; off the row the
                    // player walks down until playerY reaches 112.
                    if (mapY != -28 && playerY == screenHeight / 2 - 10) {
                        mapY -= 4;
                    } else if (!scrollLocked && playerY < 112 && playerPose != 8 && !partyActive) {
                        playerY += 4;
                    }
                }
                // Bottle pickup
                for (int i = 0; i < bottleX.length; i++) {
                    hitFlag = hitsLowered(graphics, imgBottle, imgPlayer, mapX + bottleX[i], mapY + bottleY[i], playerX + 2, playerY + 30);
                    if (hitFlag) {
                        bottleState[i] = 0;
                        bottleX[i] = -5000;
                        bottleY[i] = -5000;
                        bottlesHeld++;
                        break;
                    }
                }
                if (level == 3) {
                    partyDone = false;
                }
                if (level == 3) {
                    showCidNote = false;
                    if (showCidNote) {
                        graphics.setClip(20, 20, 160, 60);
                        graphics.setColor(255, 255, 255);
                        graphics.fillRoundRect(20, 30, 140, 50, 10, 10);
                        graphics.setColor(0, 0, 0);
                        graphics.setFont(owner.messageFont);
                        graphics.drawString("CID fights drugs and ", 30, 40, Graphics.TOP | Graphics.LEFT);
                        graphics.drawString("doesn\u2019t keep them", 30, 53, Graphics.TOP | Graphics.LEFT);
                    }
                }
                // Exit contact compares the strip 10 pixels into the exit sprite with the player's
                // drawn top-left. It is evaluated every frame, so the messages below appear only
                // while the player stands on the exit.
                hitExit = hitsExit(graphics, imgExit, imgPlayer, mapX + exitX + 10, mapY + exitY, playerX + 2, playerY + 30);
                if (hitExit) {
                    if (level == 1) {
                        // The second gang is only hit-tested, drawn and counted once helperState
                        // is 0, and the first gang has 4 members in level 1, so gangBeaten can
                        // reach 8 only after the helper is taken; with all three conditions met,
                        // exitReached starts the exit slide.
                        if (helperState == 0 && gangBeaten >= 8 && pieceCount >= 5) {
                            exitReached = 1;
                        } else if (gangBeaten < 8) {
                            // Narrows the clip to 20, 20, 180 by 60 for the message box; anything
                            // drawn later in this frame, such as gang-fire lines, is cut to that
                            // box until the clip is restored before the HUD.
                            graphics.setClip(20, 20, 180, 60);
                            graphics.setColor(255, 255, 255);
                            graphics.fillRoundRect(20, 30, 160, 50, 10, 10);
                            graphics.setColor(0, 0, 0);
                            graphics.setFont(owner.messageFont);
                            graphics.drawString("Can't Escape!", 30, 40, Graphics.TOP | Graphics.LEFT);
                            graphics.drawString("Beat the gangs.", 30, 53, Graphics.TOP | Graphics.LEFT);
                        } else if (pieceCount < 5) {
                            graphics.setClip(20, 20, 180, 60);
                            graphics.setColor(255, 255, 255);
                            graphics.fillRoundRect(20, 30, 160, 50, 10, 10);
                            graphics.setColor(0, 0, 0);
                            graphics.setFont(owner.messageFont);
                            graphics.drawString("Collect all the ", 30, 40, Graphics.TOP | Graphics.LEFT);
                            graphics.drawString("pieces of the map", 30, 53, Graphics.TOP | Graphics.LEFT);
                        }
                    }
                    if (level == 2) {
                        // Level 2 needs 11 beaten: the first gang's 5 plus the second gang's 6.
                        if (helperState == 0 && gangBeaten >= 11 && pieceCount >= 7) {
                            exitReached = 1;
                        } else if (gangBeaten < 11) {
                            graphics.setClip(20, 20, 180, 60);
                            graphics.setColor(255, 255, 255);
                            graphics.fillRoundRect(20, 30, 160, 50, 10, 10);
                            graphics.setColor(0, 0, 0);
                            graphics.setFont(owner.messageFont);
                            graphics.drawString("Can't Escape!", 30, 40, Graphics.TOP | Graphics.LEFT);
                            graphics.drawString("Beat the gangs.", 30, 53, Graphics.TOP | Graphics.LEFT);
                        } else if (pieceCount < 7) {
                            graphics.setClip(20, 20, 180, 60);
                            graphics.setColor(255, 255, 255);
                            graphics.fillRoundRect(20, 30, 160, 50, 10, 10);
                            graphics.setColor(0, 0, 0);
                            graphics.setFont(owner.messageFont);
                            graphics.drawString("Collect all the ", 30, 40, Graphics.TOP | Graphics.LEFT);
                            graphics.drawString("pieces of the map", 30, 53, Graphics.TOP | Graphics.LEFT);
                        }
                    }
                    if (level == 3) {
                        // Level 3 needs 12 beaten (6 in each gang) and all 10 pieces.
                        if (helperState == 0 && gangBeaten >= 12 && pieceCount >= 10) {
                            // partyTimer counts 10 frames on the exit while the box shows, then
                            // exitReached is set. It is not reset if the player steps off, so a
                            // later return resumes the count.
                            if (partyTimer < 10) {
                                graphics.setClip(20, 20, 180, 60);
                                graphics.setColor(255, 255, 255);
                                graphics.fillRoundRect(20, 30, 160, 50, 10, 10);
                                graphics.setColor(0, 0, 0);
                                graphics.setFont(owner.messageFont);
                                graphics.drawString("Wow! You found", 30, 40, Graphics.TOP | Graphics.LEFT);
                                graphics.drawString("the Party", 30, 53, Graphics.TOP | Graphics.LEFT);
                                partyTimer++;
                            } else {
                                exitReached = 1;
                            }
                        } else {
                            graphics.setClip(20, 20, 180, 60);
                            graphics.setColor(255, 255, 255);
                            graphics.fillRoundRect(20, 30, 160, 50, 10, 10);
                            graphics.setColor(0, 0, 0);
                            graphics.setFont(owner.messageFont);
                            graphics.drawString("Beat all the gangs", 30, 40, Graphics.TOP | Graphics.LEFT);
                            graphics.drawString("& find the pieces!", 30, 53, Graphics.TOP | Graphics.LEFT);
                        }
                    }
                }
                // Touching a live wire kills the player
                for (int i = 0; i < wireX.length; i++) {
                    // The wire test uses a zero-height row, so it fires only on frames when one of
                    // the probe's rows (playerY + 40, + 45 or + 50) equals a wire's y exactly. Any
                    // hit sets dead and gameOver, which starts the collapse and leads to the last
                    // end message.
                    hitWire = hitsFloorEdge(graphics, imgPlayer, imgPlayer, mapX + wireX[i], mapY + wireY[i], playerX + 2, playerY + 40);
                    if (hitWire) {
                        dead = true;
                        gameOver = true;
                        break;
                    }
                }
                // A touched piece is parked at -9000, counted and marked 0 for the draw loop; the
                // break allows one piece per frame.
                for (int i = 0; i < pieceX.length; i++) {
                    hitPiece = hitsNarrow(graphics, imgDocument, imgPlayer, mapX + pieceX[i], mapY + pieceY[i], playerX + 2, playerY + 30);
                    if (hitPiece) {
                        pieceX[i] = -9000;
                        pieceY[i] = -9000;
                        pieceCount++;
                        pieceState[i] = 0;
                        break;
                    }
                }
                for (int i = 0; i < trapX.length; i++) {
                    hitTrap = false;
                    if (hitTrap) {
                        trapX[i] = -10000;
                        trapY[i] = 10000;
                        trapCount++;
                        trapState[i] = 0;
                        break;
                    }
                }
                // Gang members block the player: each member's map point is tested against a
                // 20-wide box around the player, and a hit pushes the player back.
                for (int i = 0; i < sprayY.length; i++) {
                    hitGang = blocksPlayer(graphics, imgPlayer, imgEnemy, playerX - 8, playerY + 25, mapX + sprayX[i], mapY + sprayY[i]);
                    if (hitGang) {
                        // The push-back steps 4 the other way: the map moves if the player is on
                        // the scroll line, otherwise the player does, and the pose becomes 9 to
                        // 12, facing the same way. No branch here matches 9 to 12, so a later
                        // blocking loop in the same frame leaves the player alone.
                        if (playerPose == 1 || playerPose == 5) { if (playerX == screenWidth / 2) { mapX += 4; } else { playerX -= 4; } playerPose = 9; }
                        else if (playerPose == 2 || playerPose == 6) { if (playerX == screenWidth / 2) { mapX -= 4; } else { playerX += 4; } playerPose = 10; }
                        else if (playerPose == 3 || playerPose == 7) { if (playerY == screenHeight / 2 - 10) { mapY -= 4; } else { playerY += 4; } playerPose = 11; }
                        else if (playerPose == 4 || playerPose == 8) { if (playerY == screenHeight / 2 - 10) { mapY += 4; } else { playerY -= 4; } playerPose = 12; }
                        break;
                    }
                }
                // The second gang blocks and fires only once the helpers are taken.
                if (helperState == 0) {
                    for (int i = 0; i < roadX.length; i++) {
                        hitRange = hitsWide(graphics, imgPlayer, imgEnemy, playerX - 20, playerY + 20, mapX + roadX[i] - 10, mapY + roadY[i]);
                        if (hitRange) {
                            break;
                        }
                    }
                    for (int i = 0; i < roadY.length; i++) {
                        hitGang = blocksPlayer(graphics, imgPlayer, imgEnemy, playerX - 8, playerY + 25, mapX + roadX[i], mapY + roadY[i]);
                        if (hitGang) {
                            if (playerPose == 1 || playerPose == 5) { if (playerX == screenWidth / 2) { mapX += 4; } else { playerX -= 4; } playerPose = 9; }
                            else if (playerPose == 2 || playerPose == 6) { if (playerX == screenWidth / 2) { mapX -= 4; } else { playerX += 4; } playerPose = 10; }
                            else if (playerPose == 3 || playerPose == 7) { if (playerY == screenHeight / 2 - 10) { mapY -= 4; } else { playerY += 4; } playerPose = 11; }
                            else if (playerPose == 4 || playerPose == 8) { if (playerY == screenHeight / 2 - 10) { mapY += 4; } else { playerY -= 4; } playerPose = 12; }
                            break;
                        }
                    }
                }
                // Gang members shoot at the player; holding fire knocks them down
                for (int i = 0; i < sprayY.length; i++) {
                    // The player is the box and the member's map position is the probe;
                    // reachesRight's box reaches right of the player.
                    hitSprayRight = reachesRight(graphics, imgPlayer, imgEnemy, playerX + 5, playerY + 30, mapX + sprayX[i], mapY + sprayY[i]);
                    // A member caught by the right-side box counts only while the player faces
                    // right, up or down, in any of their states; the left-facing poses 2, 6 and 10
                    // are handled by the left-side test.
                    if (hitSprayRight && (playerPose == 1 || playerPose == 5 || playerPose == 9 || playerPose == 3 || playerPose == 7
                            || playerPose == 11 || playerPose == 4 || playerPose == 8 || playerPose == 12)) {
                        if (frameCounter % 1 == 0) {
                            // Holding fire while a standing member is in reach turns it into a
                            // splash at once; the draw code counts it into gangBeaten when the
                            // splash clears.
                            if (fireHeld == 1 && sprayState[i] == 1) {
                                killCount++;
                                sprayState[i] = 2;
                            }
                            // A standing member in reach fires on every fifth frame: a yellow line
                            // is drawn and energy drops by 1, and a hit at 0 sets dead and
                            // gameOver. From the full 50 that takes 51 hits, about 255 frames in
                            // reach.
                            if (sprayState[i] == 1) {
                                if (frameCounter % 5 == 0) {
                                    graphics.setColor(255, 255, 0);
                                    graphics.drawLine(playerX + 10, playerY + 34, mapX + sprayX[i] - 2, mapY + sprayY[i] + 6);
                                    if (energy > 0) {
                                        energy--;
                                    } else {
                                        dead = true;
                                        gameOver = true;
                                    }
                                }
                                // Setting noise on even frames, with the clear every third frame
                                // at the top of paint, makes the level-1 player sprite flicker
                                // under fire.
                                if (frameCounter % 2 == 0) {
                                    noise = true;
                                }
                            }
                        }
                        // The loop stops at the first member that passes with a qualifying pose,
                        // so each test fires at most once per frame. hitSprayRight keeps that
                        // member's result, or the last member's result when none qualified.
                        break;
                    }
                }
                for (int i = 0; i < sprayY.length; i++) {
                    // The same test on the player's left: the box starts 25 left of the player,
                    // and the left-facing poses take the place of the right-facing ones.
                    hitSprayLeft = reachesLeft(graphics, imgPlayer, imgEnemy, playerX - 25, playerY + 30, mapX + sprayX[i], mapY + sprayY[i]);
                    if (hitSprayLeft && (playerPose == 2 || playerPose == 6 || playerPose == 10 || playerPose == 3 || playerPose == 7
                            || playerPose == 11 || playerPose == 4 || playerPose == 8 || playerPose == 12)) {
                        if (frameCounter % 1 == 0) {
                            if (fireHeld == 1 && sprayState[i] == 1) {
                                killCount++;
                                sprayState[i] = 2;
                            }
                            if (sprayState[i] == 1) {
                                if (frameCounter % 5 == 0) {
                                    graphics.setColor(255, 255, 0);
                                    graphics.drawLine(playerX + 3, playerY + 38, mapX + sprayX[i] + 8, mapY + sprayY[i] + 8);
                                    if (energy > 0) {
                                        energy--;
                                    } else {
                                        dead = true;
                                        gameOver = true;
                                    }
                                }
                                if (frameCounter % 2 == 0) {
                                    noise = true;
                                }
                            }
                        }
                        break;
                    }
                }
                for (int i = 0; i < sprayY.length; i++) {
                    // The near box covers the player's own column.
                    hitSprayNear = reachesNear(graphics, imgPlayer, imgEnemy, playerX - 25, playerY + 30, mapX + sprayX[i], mapY + sprayY[i]);
                    // Every pose except 0 qualifies, so a member in the near box fires whichever
                    // way the player faces.
                    if (hitSprayNear && (playerPose == 2 || playerPose == 6 || playerPose == 10 || playerPose == 1 || playerPose == 5
                            || playerPose == 9 || playerPose == 4 || playerPose == 8 || playerPose == 12 || playerPose == 3
                            || playerPose == 7 || playerPose == 11)) {
                        if (frameCounter % 1 == 0) {
                            if (fireHeld == 1 && sprayState[i] == 1) {
                                killCount++;
                                sprayState[i] = 2;
                            }
                            if (sprayState[i] == 1) {
                                if (frameCounter % 5 == 0) {
                                    graphics.setColor(255, 255, 0);
                                    graphics.drawLine(playerX + 3, playerY + 34, mapX + sprayX[i] + 8, mapY + sprayY[i] + 6);
                                    if (energy > 0) {
                                        energy--;
                                    } else {
                                        dead = true;
                                        gameOver = true;
                                    }
                                }
                                if (frameCounter % 2 == 0) {
                                    noise = true;
                                }
                            }
                        }
                        break;
                    }
                }
                if (helperState == 0) {
                    for (int i = 0; i < roadX.length; i++) {
                        // Second-gang versions of the three range tests, using roadState,
                        // roadKills and the hitRoad flags in place of the first gang's fields.
                        hitRoadRight = reachesRight(graphics, imgPlayer, imgEnemy, playerX + 5, playerY + 30, mapX + roadX[i], mapY + roadY[i]);
                        if (hitRoadRight && (playerPose == 1 || playerPose == 5 || playerPose == 9 || playerPose == 3 || playerPose == 7
                                || playerPose == 11 || playerPose == 4 || playerPose == 8 || playerPose == 12)) {
                            if (frameCounter % 1 == 0) {
                                if (fireHeld == 1 && roadState[i] == 1) {
                                    roadKills++;
                                    roadState[i] = 2;
                                }
                                if (roadState[i] == 1) {
                                    if (frameCounter % 5 == 0) {
                                        graphics.setColor(255, 255, 0);
                                        graphics.drawLine(playerX + 10, playerY + 34, mapX + roadX[i] - 2, mapY + roadY[i] + 6);
                                        if (energy > 0) {
                                            energy--;
                                        } else {
                                            dead = true;
                                            gameOver = true;
                                        }
                                    }
                                    if (frameCounter % 2 == 0) {
                                        noise = true;
                                    }
                                }
                            }
                            break;
                        }
                    }
                    for (int i = 0; i < roadX.length; i++) {
                        hitRoadLeft = reachesLeft(graphics, imgPlayer, imgEnemy, playerX - 25, playerY + 30, mapX + roadX[i], mapY + roadY[i]);
                        if (hitRoadLeft && (playerPose == 2 || playerPose == 6 || playerPose == 10 || playerPose == 3 || playerPose == 7
                                || playerPose == 11 || playerPose == 4 || playerPose == 8 || playerPose == 12)) {
                            if (frameCounter % 1 == 0) {
                                if (fireHeld == 1 && roadState[i] == 1) {
                                    roadKills++;
                                    roadState[i] = 2;
                                }
                                if (roadState[i] == 1) {
                                    if (frameCounter % 5 == 0) {
                                        graphics.setColor(255, 255, 0);
                                        graphics.drawLine(playerX + 3, playerY + 38, mapX + roadX[i] + 8, mapY + roadY[i] + 8);
                                        if (energy > 0) {
                                            energy--;
                                        } else {
                                            dead = true;
                                            gameOver = true;
                                        }
                                    }
                                    if (frameCounter % 2 == 0) {
                                        noise = true;
                                    }
                                }
                            }
                            break;
                        }
                    }
                    for (int i = 0; i < roadY.length; i++) {
                        hitRoadNear = reachesNear(graphics, imgPlayer, imgEnemy, playerX - 25, playerY + 30, mapX + roadX[i], mapY + roadY[i]);
                        if (hitRoadNear && (playerPose == 2 || playerPose == 6 || playerPose == 10 || playerPose == 1 || playerPose == 5
                                || playerPose == 9 || playerPose == 4 || playerPose == 8 || playerPose == 12 || playerPose == 3
                                || playerPose == 7 || playerPose == 11)) {
                            if (frameCounter % 1 == 0) {
                                if (fireHeld == 1 && roadState[i] == 1) {
                                    killCount++;
                                    roadState[i] = 2;
                                }
                                if (roadState[i] == 1) {
                                    if (frameCounter % 5 == 0) {
                                        graphics.setColor(255, 255, 0);
                                        graphics.drawLine(playerX + 3, playerY + 34, mapX + roadX[i] + 8, mapY + roadY[i] + 6);
                                        if (energy > 0) {
                                            energy--;
                                        } else {
                                            dead = true;
                                            gameOver = true;
                                        }
                                    }
                                    if (frameCounter % 2 == 0) {
                                        noise = true;
                                    }
                                }
                            }
                            break;
                        }
                    }
                }
                // Bullet pickup
                for (int i = 0; i < bulletX.length; i++) {
                    hitFlag = hitsLowered(graphics, imgBullet, imgPlayer, mapX + bulletX[i], mapY + bulletY[i], playerX + 2, playerY + 30);
                    if (hitFlag) {
                        bulletState[i] = 0;
                        bulletX[i] = -5000;
                        bulletY[i] = -5000;
                        // Each pickup adds 8, 12 or 16 shots by level; with the per-press cost of
                        // 1, 2 or 4, one pickup gives 8, 6 or 4 presses.
                        if (level == 1) {
                            shotCount += 8;
                        } else if (level == 2) {
                            shotCount += 12;
                        } else if (level == 3) {
                            shotCount += 16;
                        }
                        break;
                    }
                }
                if (helperState == 1) {
                    for (int i = 0; i < bossX.length; i++) {
                        hitFlag = false;
                        if (hitFlag) {
                            bossState[i] = 2;
                            bossX[i] = -5000;
                            bossY[i] = -5000;
                            bossHits++;
                            break;
                        }
                    }
                }
                if (helperState == 1) {
                    for (int i = 0; i < 3; i++) {
                        hitFlag = false;
                        if (hitFlag) {
                            guardState[i] = 0;
                            powerOn = 1;
                            flashTimer = 0;
                            guardX[i] = -5000;
                            guardY[i] = -5000;
                            break;
                        }
                    }
                }
                if (level == 1) {
                    // Level 1's single helper: touching it sets helperState to 0 at once, which
                    // unlocks the second gang and the exit condition.
                    for (int i = 0; i < helperX.length; i++) {
                        hitFlag = hitsLowered(graphics, imgHelper, imgPlayer, mapX + helperX[i], mapY + helperY[i], playerX + 2, playerY + 30);
                        if (hitFlag) {
                            helperState = 0;
                            helperX[i] = -5000;
                            helperY[i] = -5000;
                            break;
                        }
                    }
                }
                if (level == 2) {
                    // Level 2 marks each taken helper in helperActive and parks it at -5000; the
                    // hit box uses the size of imgHelper for both helpers.
                    for (int i = 0; i < helperX.length; i++) {
                        hitFlag = hitsLowered(graphics, imgHelper, imgPlayer, mapX + helperX[i], mapY + helperY[i], playerX + 2, playerY + 30);
                        if (hitFlag) {
                            helperActive[i] = 0;
                            helperX[i] = -5000;
                            helperY[i] = -5000;
                            // helperState drops to 0 only when both level-2 helpers are taken.
                            if (helperActive[0] == 0 && helperActive[1] == 0) {
                                helperState = 0;
                            }
                            break;
                        }
                    }
                }
                if (level == 3) {
                    for (int i = 0; i < helperX.length; i++) {
                        // Level 3 does the same with tipState over three helpers.
                        hitFlag = hitsLowered(graphics, imgHelper, imgPlayer, mapX + helperX[i], mapY + helperY[i], playerX + 2, playerY + 30);
                        if (hitFlag) {
                            tipState[i] = 0;
                            helperX[i] = -5000;
                            helperY[i] = -5000;
                            if (tipState[0] == 0 && tipState[1] == 0 && tipState[2] == 0) {
                                helperState = 0;
                            }
                            break;
                        }
                    }
                }
                // Obstacles push the player back
                for (int i = 0; i < doorX.length; i++) {
                    // Obstacle tests probe a small box at the player's feet (playerY + 43). Doors
                    // use touchesSpriteAlt, which tests the same points as touchesSprite. Each
                    // loop stops at its first hit, and the pose change made by the first push
                    // keeps later loops in the frame from pushing again.
                    hitDoor = touchesSpriteAlt(graphics, imgDoor, 91, mapX + doorX[i], mapY + doorY[i], playerX, playerY + 43);
                    if (hitDoor) {
                        if (playerPose == 1 || playerPose == 5) { if (playerX == screenWidth / 2) { mapX += 4; } else { playerX -= 4; } playerPose = 9; }
                        else if (playerPose == 2 || playerPose == 6) { if (playerX == screenWidth / 2) { mapX -= 4; } else { playerX += 4; } playerPose = 10; }
                        else if (playerPose == 3 || playerPose == 7) { if (playerY == screenHeight / 2 - 10) { mapY -= 4; } else { playerY += 4; } playerPose = 11; }
                        else if (playerPose == 4 || playerPose == 8) { if (playerY == screenHeight / 2 - 10) { mapY += 4; } else { playerY -= 4; } playerPose = 12; }
                        hitDoor = false;
                        break;
                    }
                }
                // Horizontal walls probe from playerX + 2; the vertical walls, gates and fences
                // below probe from playerX.
                for (int i = 0; i < hWallX.length; i++) {
                    hitWallH = touchesSprite(graphics, imgWallH, 91, mapX + hWallX[i], mapY + hWallY[i], playerX + 2, playerY + 43);
                    if (hitWallH) {
                        if (playerPose == 1 || playerPose == 5) { if (playerX == screenWidth / 2) { mapX += 4; } else { playerX -= 4; } playerPose = 9; }
                        else if (playerPose == 2 || playerPose == 6) { if (playerX == screenWidth / 2) { mapX -= 4; } else { playerX += 4; } playerPose = 10; }
                        else if (playerPose == 3 || playerPose == 7) { if (playerY == screenHeight / 2 - 10) { mapY -= 4; } else { playerY += 4; } playerPose = 11; }
                        else if (playerPose == 4 || playerPose == 8) { if (playerY == screenHeight / 2 - 10) { mapY += 4; } else { playerY -= 4; } playerPose = 12; }
                        hitWallH = false;
                        break;
                    }
                }
                for (int i = 0; i < vWallX.length; i++) {
                    // The - 5 cancels touchesLow's 5-pixel downward shift, so the box starts at
                    // the wall's stored y.
                    hitWallV = touchesLow(graphics, imgWallV, 91, mapX + vWallX[i], mapY + vWallY[i] - 5, playerX, playerY + 43);
                    if (hitWallV) {
                        if (playerPose == 1 || playerPose == 5) { if (playerX == screenWidth / 2) { mapX += 4; } else { playerX -= 4; } playerPose = 9; }
                        else if (playerPose == 2 || playerPose == 6) { if (playerX == screenWidth / 2) { mapX -= 4; } else { playerX += 4; } playerPose = 10; }
                        else if (playerPose == 3 || playerPose == 7) { if (playerY == screenHeight / 2 - 10) { mapY -= 4; } else { playerY += 4; } playerPose = 11; }
                        else if (playerPose == 4 || playerPose == 8) { if (playerY == screenHeight / 2 - 10) { mapY += 4; } else { playerY -= 4; } playerPose = 12; }
                        hitWallV = false;
                        break;
                    }
                }
                for (int i = 0; i < gateX.length; i++) {
                    // Gates are tested exactly like vertical walls, with the gate image's size.
                    hitGate = touchesLow(graphics, imgWallVB, 91, mapX + gateX[i], mapY + gateY[i] - 5, playerX, playerY + 43);
                    if (hitGate) {
                        if (playerPose == 1 || playerPose == 5) { if (playerX == screenWidth / 2) { mapX += 4; } else { playerX -= 4; } playerPose = 9; }
                        else if (playerPose == 2 || playerPose == 6) { if (playerX == screenWidth / 2) { mapX -= 4; } else { playerX += 4; } playerPose = 10; }
                        else if (playerPose == 3 || playerPose == 7) { if (playerY == screenHeight / 2 - 10) { mapY -= 4; } else { playerY += 4; } playerPose = 11; }
                        else if (playerPose == 4 || playerPose == 8) { if (playerY == screenHeight / 2 - 10) { mapY += 4; } else { playerY -= 4; } playerPose = 12; }
                        hitGate = false;
                        break;
                    }
                }
                for (int i = 0; i < fenceX.length; i++) {
                    // Fences use touchesSprite like the horizontal walls, but probe from playerX.
                    hitFence = touchesSprite(graphics, imgFence, 91, mapX + fenceX[i], mapY + fenceY[i], playerX, playerY + 43);
                    if (hitFence) {
                        if (playerPose == 1 || playerPose == 5) { if (playerX == screenWidth / 2) { mapX += 4; } else { playerX -= 4; } playerPose = 9; }
                        else if (playerPose == 2 || playerPose == 6) { if (playerX == screenWidth / 2) { mapX -= 4; } else { playerX += 4; } playerPose = 10; }
                        else if (playerPose == 3 || playerPose == 7) { if (playerY == screenHeight / 2 - 10) { mapY -= 4; } else { playerY += 4; } playerPose = 11; }
                        else if (playerPose == 4 || playerPose == 8) { if (playerY == screenHeight / 2 - 10) { mapY += 4; } else { playerY -= 4; } playerPose = 12; }
                        hitFence = false;
                        break;
                    }
                }
                // A thrown bottle marks a door to be blown open
                for (int i = 0; i < doorX.length; i++) {
                    // The thrown bottle's world position, shifted by the map, is the probe tested
                    // against each door's box; the first door touched ends the loop.
                    doorBlasted = touchesPair(graphics, imgDoor, imgBottle, mapX + doorX[i], mapY + doorY[i], swingX + mapX, swingY + mapY);
                    if (doorBlasted) {
                        // A closed door (1) becomes marked (2); the throw timeline removes marked
                        // doors in swingFrame 16 to 18.
                        if (doorState[i] == 1) {
                            doorState[i] = 2;
                        }
                        break;
                    }
                }
                // Undoes any clip set by an exit message so the overlay and HUD draw in full.
                graphics.setClip(0, 0, screenWidth, screenHeight);
                if (helperState == 1) {
                    for (int z = 0; z < 2; z++) {
                        if (bossState[z] == 2) {
                            for (int x = 0; x < sprayY.length; x++) {
                                if (frameCounter % 7 == 0) {
                                    graphics.fillArc(mapX + sprayX[x], mapY + sprayY[x], 5, 5, 0, 360);
                                }
                            }
                            if (blinkTimer >= 100) {
                                bossState[z] = 0;
                                blinkTimer = 0;
                            }
                            blinkTimer++;
                        }
                    }
                }
                // Drawn after the world, so this image lies over the play field as a frame, and
                // the HUD below is drawn over it.
                graphics.drawImage(imgBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
                // Life bar
                graphics.setColor(0, 0, 0);
                graphics.drawRect(63, screenHeight - 15, 51, 4);
                graphics.setColor(255, 0, 0);
                graphics.fillRect(64, screenHeight - 14, 50, 2);
                graphics.setColor(0, 255, 0);
                // The green part is energy pixels wide over the 50-pixel red bar, so energy 50
                // fills it and 25 leaves the right half red.
                graphics.fillRect(64, screenHeight - 14, energy, 2);
                graphics.setColor(0, 0, 0);
                graphics.drawString("Menu", 18, screenHeight - 17, Graphics.TOP | Graphics.LEFT);
                graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                graphics.drawImage(imgBullet, 1, 5, Graphics.TOP | Graphics.LEFT);
                graphics.setColor(0, 0, 0);
                // Shots left and bottles held, each next to its icon.
                graphics.drawString("" + shotCount, 18, 5, Graphics.TOP | Graphics.LEFT);
                graphics.drawImage(imgBottle, 30, 5, Graphics.TOP | Graphics.LEFT);
                graphics.setColor(0, 0, 0);
                graphics.drawString("" + bottlesHeld, 48, 5, Graphics.TOP | Graphics.LEFT);
                // Weapon status indicator
                if (!hitSprayRight && !hitSprayLeft && !hitSprayNear && !hitRoadRight && !hitRoadLeft && !hitRoadNear) {
                    graphics.setColor(96, 137, 218);
                } else {
                    // flashPhase cycles 1 to 10: phases 1 to 5 fill the box deep blue and draw the
                    // label in red, phases 6 to 10 fill it pale blue and draw the label in yellow,
                    // a 10-frame blink.
                    if (flashPhase < 10) {
                        flashPhase++;
                    } else {
                        flashPhase = 1;
                    }
                    if (flashPhase > 5 && flashPhase <= 10) {
                        graphics.setColor(96, 137, 218);
                    } else if (flashPhase > 0 && flashPhase <= 5) {
                        graphics.setColor(0, 0, 255);
                    }
                    graphics.fillRect(54, 5, 30, 12);
                    if (flashPhase > 5 && flashPhase <= 10) {
                        graphics.setColor(255, 255, 0);
                    } else if (flashPhase > 0 && flashPhase <= 5) {
                        graphics.setColor(255, 0, 0);
                    }
                }
                graphics.setFont(owner.mediumBoldFont);
                graphics.drawString("FIRE", 55, 5, Graphics.TOP | Graphics.LEFT);
                // The piece counter is hidden on the bonus screen; pieceTotal comes from the table
                // at the top of paint.
                if (levelDone != 1) {
                    graphics.drawImage(imgDocument, screenWidth - 40, screenHeight - 5, Graphics.BOTTOM | Graphics.RIGHT);
                    graphics.setColor(0, 0, 0);
                    graphics.setFont(owner.smallFont);
                    graphics.drawString("" + pieceCount + "/" + pieceTotal, screenWidth - 15, screenHeight - 5, Graphics.BOTTOM | Graphics.RIGHT);
                }
                graphics.setFont(owner.smallFont);
                graphics.drawImage(imgHud, 95, 3, Graphics.TOP | Graphics.LEFT);
                graphics.setColor(0, 0, 0);
                // gangBeaten against gangTotal, the number of members across both gangs in this
                // level.
                graphics.drawString("" + gangBeaten + "/" + gangTotal, 105, 5, Graphics.TOP | Graphics.LEFT);
                // timeLeft is shown in clock units, each 15 frames long.
                graphics.drawString("Time:" + timeLeft, screenWidth, 5, Graphics.TOP | Graphics.RIGHT);
                return;
            }
        } else {
            graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
            graphics.setColor(255, 255, 255);
            graphics.fillRect(0, screenHeight / 2 - 10, screenWidth, 20);
            graphics.setColor(0, 0, 0);
            graphics.drawString("PAUSED", screenWidth / 2, screenHeight / 2 - 5, Graphics.TOP | Graphics.HCENTER);
        }
    }

    /**
     * Maps keys to state changes; each negative code is handled together with a keypad key.
     * Nothing here moves the player; paint acts on the changed fields on its next call.
     */
    public final void keyPressed(int keyCode) {
        switch (keyCode) {
            case -7:
            case KEY_POUND:
                // The pause keys work while paused, so the same key resumes; repaint() asks for a
                // redraw so the band appears or disappears without waiting for another input.
                paused = !paused;
                repaint();
                break;
            case -6:
            case KEY_STAR:
                if (!paused) {
                    // The menu key hands the display to the intro screen after telling it a game
                    // is in progress and resetting its selection and scroll, and sets the shared
                    // state to 15; no game field is changed.
                    owner.introScreen.gameInProgress = 1;
                    owner.introScreen.selectedOption = 0;
                    owner.introScreen.scrollOffset = 0;
                    BringYourOwnBooze_N60.state = 15;
                    owner.display.setCurrent(owner.introScreen);
                    return;
                }
                break;
            case -5:
            case KEY_NUM5:
                if (!paused) {
                    if (screenState == 0) {
                        // The fire feedback and sound play on every press during play, even with
                        // no shots left or on the bonus screen.
                        FireFeedback.play();
                        owner.introScreen.playFireSound();
                        // A press that can pay costs 1, 2 or 4 shots by level and sets fireHeld
                        // until release. Only the press is charged, so holding the key keeps
                        // knocking down any member that comes into reach.
                        if (!dead && levelDone == 0 && timeLeft > 0 && shotCount > 0) {
                            fireHeld = 1;
                            if (level == 1) {
                                shotCount--;
                            }
                            if (level == 2) {
                                shotCount -= 2;
                            }
                            if (level == 3) {
                                shotCount -= 4;
                            }
                        }
                        // nextLevel tests for level 1 with levelDone 1, so it must run before
                        // level and levelDone are changed here. Play then passes through the map
                        // screen (2) and the intro text (1) before it resumes.
                        if (levelDone == 1 && level == 1) {
                            nextLevel();
                            level = 2;
                            screenState = 2;
                            levelDone = 0;
                            return;
                        }
                        if (levelDone == 1 && level == 2) {
                            nextLevel();
                            level = 3;
                            screenState = 2;
                            levelDone = 0;
                            return;
                        }
                        // Finishing level 3 only sets level 4. levelDone stays 1, so paint keeps
                        // showing the bonus screen with the party text until it switches to the
                        // map screen itself.
                        if (levelDone == 1 && level == 3) {
                            level = 4;
                            return;
                        }
                        // In level 4, FIRE skips the remaining party frames and goes straight to
                        // the map screen.
                        if (level == 4) {
                            screenState = 2;
                            return;
                        }
                        break;
                    }
                    // From the intro text, FIRE starts play.
                    if (screenState == 1) {
                        screenState = 0;
                        return;
                    }
                    // From the map screen, FIRE shows the next level's intro text, or after the
                    // final map (level 4) returns to the menu.
                    if (screenState == 2) {
                        if (level <= 3) {
                            screenState = 1;
                            return;
                        }
                        screenState = 0;
                        returnToMenu();
                        return;
                    }
                }
                break;
            case -4:
            case KEY_NUM6:
                // Direction keys only set the walking pose; paint moves 4 pixels per frame while
                // the pose stays 1 to 4, and releasing the key sets the matching still pose 5 to
                // 8. Input is ignored while dead.
                if (!paused && !scrollLocked && !dead) {
                    playerPose = 1;
                    return;
                }
                break;
            case -3:
            case KEY_NUM4:
                if (!paused && !scrollLocked && !dead) {
                    playerPose = 2;
                    return;
                }
                break;
            case -2:
            case KEY_NUM8:
                if (!paused && !scrollLocked && !dead) {
                    playerPose = 4;
                    return;
                }
                break;
            case -1:
            case KEY_NUM2:
                if (!paused && !scrollLocked && !dead) {
                    playerPose = 3;
                    return;
                }
                break;
            case KEY_NUM0:
                // Throw a bottle in the facing direction
                if (!paused && bottlesHeld > 0 && levelDone == 0 && timeLeft > 0) {
                    // The bottle's position is stored in world coordinates (screen position minus
                    // map offset), so it stays put on the map while the map scrolls. A new throw
                    // while one is in flight moves the bottle without restarting swingFrame.
                    attacking = 1;
                    if (playerPose == 1 || playerPose == 5 || playerPose == 9) {
                        // Example: facing right with playerX 88 and mapX -40 gives swingX = 88 + 4
                        // + 40 + 15 = 147.
                        swingX = playerX + 4 - mapX + 15;
                        swingY = playerY + 30 - mapY + 5;
                    }
                    if (playerPose == 2 || playerPose == 6 || playerPose == 10) {
                        swingX = playerX - 9 - mapX;
                        swingY = playerY + 30 - mapY + 5;
                    }
                    if (playerPose == 4 || playerPose == 8 || playerPose == 12) {
                        swingX = playerX + 2 - mapX + 5;
                        swingY = playerY + 35 - mapY + 15;
                    }
                    if (playerPose == 3 || playerPose == 7 || playerPose == 11) {
                        swingX = playerX + 2 - mapX + 4;
                        swingY = playerY + 25 - mapY + 12;
                    }
                    // One bottle is used per throw, and the throw key does nothing once none are
                    // left.
                    bottlesHeld--;
                    return;
                }
                break;
            case KEY_NUM1:
                // Keys 1, 3, 7 and 9 have no effect whether paused or not.
                if (!paused) {
                    return;
                }
                break;
            case KEY_NUM3:
                if (!paused) {
                    return;
                }
                break;
            case KEY_NUM7:
                if (!paused) {
                    return;
                }
                break;
            case KEY_NUM9:
                if (!paused) {
                    return;
                }
                break;
            default:
                break;
        }
    }

    /**
     * FIRE release ends fireHeld, so members in reach are no longer knocked down. Direction
     * releases set the still poses 5 (right), 6 (left), 8 (down) and 7 (up), which stop movement
     * in paint but keep the facing used for sprites, throws and range tests.
     */
    public final void keyReleased(int keyCode) {
        switch (keyCode) {
            case -5:
            case KEY_NUM5:
                if (!paused) {
                    // fireHeld is cleared on release whatever happened on the press, including
                    // presses that had no shots to pay for.
                    fireHeld = 0;
                }
                break;
            case -4:
            case KEY_NUM6:
                if (!paused) {
                    // A release after a push-back replaces pose 9 to 12 with the plain still pose
                    // for the same direction.
                    playerPose = 5;
                    return;
                }
                break;
            case -3:
            case KEY_NUM4:
                if (!paused) {
                    playerPose = 6;
                    return;
                }
                break;
            case -2:
            case KEY_NUM8:
                if (!paused) {
                    // Releasing down resets frameB, the up-walk counter, and releasing up resets
                    // frameA, the down-walk counter.
                    playerPose = 8;
                    frameB = 1;
                    return;
                }
                break;
            case -1:
            case KEY_NUM2:
                if (!paused) {
                    playerPose = 7;
                    frameA = 1;
                    return;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Loads the next layout when a level has just been finished: level 2's after level 1 and level
     * 3's after level 2; any other level or levelDone does nothing. Like resetGame it rebuilds the
     * working arrays, marks every item present and resets counters, flags, energy, ammo, bottles,
     * map offset and player position. It does not touch score, level or screenState; keyPressed
     * sets those after the call.
     */
    public final void nextLevel() {
        if (level == 1 && levelDone == 1) {
            // Rebuilt with level 2's lengths, since every level's layout has its own size and all
            // loops follow the working arrays.
            hWallX = new int[hWallX2.length];
            hWallY = new int[hWallY2.length];
            vWallX = new int[vWallX2.length];
            vWallY = new int[vWallY2.length];
            gateX = new int[gateX2.length];
            gateY = new int[gateY2.length];
            doorX = new int[doorX2.length];
            doorY = new int[doorY2.length];
            sprayX = new int[sprayX2.length];
            sprayY = new int[sprayY2.length];
            roadX = new int[roadX2.length];
            roadY = new int[roadY2.length];
            bottleX = new int[bottleX2.length];
            bottleY = new int[bottleY2.length];
            bulletX = new int[bulletX2.length];
            bulletY = new int[bulletY2.length];
            pieceX = new int[pieceX2.length];
            pieceY = new int[pieceY2.length];
            wireX = new int[wireX2.length];
            wireY = new int[wireY2.length];
            wireEndX = new int[wireEndX2.length];
            wireEndY = new int[wireEndY2.length];
            fenceX = new int[fenceX2.length];
            fenceY = new int[fenceY2.length];
            helperX = new int[helperX2.length];
            helperY = new int[helperY2.length];
            bossX = new int[bossX2.length];
            bossY = new int[bossY2.length];
            trapX = new int[trapX2.length];
            trapY = new int[trapY2.length];
            guardX = new int[guardX2.length];
            guardY = new int[guardY2.length];
            for (int i = 0; i < hWallX2.length; i++) {
                hWallX[i] = hWallX2[i];
                hWallY[i] = hWallY2[i];
            }
            for (int i = 0; i < vWallX2.length; i++) {
                vWallX[i] = vWallX2[i];
                vWallY[i] = vWallY2[i];
            }
            for (int i = 0; i < gateX2.length; i++) {
                gateX[i] = gateX2[i];
                gateY[i] = gateY2[i];
            }
            for (int i = 0; i < doorX2.length; i++) {
                doorX[i] = doorX2[i];
                doorY[i] = doorY2[i];
                doorState[i] = 1;
            }
            for (int i = 0; i < trapX2.length; i++) {
                trapX[i] = trapX2[i];
                trapY[i] = trapY2[i];
                trapState[i] = 1;
                trapCount = 0;
            }
            for (int i = 0; i < sprayX2.length; i++) {
                sprayX[i] = sprayX2[i];
                sprayY[i] = sprayY2[i];
                sprayState[i] = 1;
                sprayKind[i] = 0;
            }
            for (int i = 0; i < roadX2.length; i++) {
                roadX[i] = roadX2[i];
                roadY[i] = roadY2[i];
                roadState[i] = 1;
                roadKind[i] = 0;
            }
            for (int i = 0; i < bottleX2.length; i++) {
                bottleX[i] = bottleX2[i];
                bottleY[i] = bottleY2[i];
                bottleState[i] = 1;
            }
            for (int i = 0; i < bulletX2.length; i++) {
                bulletX[i] = bulletX2[i];
                bulletY[i] = bulletY2[i];
                bulletState[i] = 1;
            }
            // Ammo, and bottles further down, do not carry over between levels.
            shotCount = 0;
            for (int i = 0; i < fenceX2.length; i++) {
                fenceX[i] = fenceX2[i];
                fenceY[i] = fenceY2[i];
            }
            for (int i = 0; i < pieceX2.length; i++) {
                pieceX[i] = pieceX2[i];
                pieceY[i] = pieceY2[i];
                pieceState[i] = 1;
                pieceCount = 0;
            }
            for (int i = 0; i < wireX2.length; i++) {
                wireX[i] = wireX2[i];
                wireY[i] = wireY2[i];
                wireEndX[i] = wireEndX2[i];
                wireEndY[i] = wireEndY2[i];
            }
            for (int i = 0; i < helperX2.length; i++) {
                helperX[i] = helperX2[i];
                helperY[i] = helperY2[i];
                helperActive[i] = 1;
            }
            for (int i = 0; i < bossX2.length; i++) {
                bossX[i] = bossX2[i];
                bossY[i] = bossY2[i];
                bossState[i] = 1;
            }
            for (int i = 0; i < guardX2.length; i++) {
                guardX[i] = guardX2[i];
                guardY[i] = guardY2[i];
                guardState[i] = 1;
            }
            helperState = 1;
            frameA = 1;
            frameB = 1;
            frameC = 1;
            frameD = 1;
            shotTimerA = 0;
            shotTimerB = 0;
            shotState = 0;
            shotTimerC = 0;
            collapseCounter = 0;
            killCount = 0;
            swingFrame = 0;
            flashTimer = 0;
            blinkTimer = 0;
            // 250 units at one per 15 frames is 3750 frames.
            timeLeft = 250;
            attacking = 0;
            powerOn = 0;
            swingX = 0;
            swingY = 0;
            mapX = 0;
            mapY = 0;
            scrollLocked = false;
            hitFlag = false;
            hitSprayRight = false;
            hitRoadRight = false;
            hitRange = false;
            doorBlasted = false;
            hitTrap = false;
            hitPiece = false;
            hitWire = false;
            dead = false;
            hitExit = false;
            bottlesHeld = 0;
            tileStartX = 0;
            tileY = 156;
            helperState = 1;
            playerPose = 7;
            energy = 50;
            attacking = 0;
            powerOn = 0;
            enemyFrameA = 0;
            enemyFrameB = 0;
            enemyState = 0;
            enemyFrameC = 0;
            roadKills = 0;
            gangBeaten = 0;
            exitReached = 0;
            fireHeld = 0;
            playerX = screenWidth / 2;
            playerY = screenHeight / 2 - 18;
            // Level 2's exit starts at 112; its slide compares against 86.
            exitX = 112;
            exitY = -218;
            return;
        }
        // Entered when level 2 has just been finished; same steps as above with the level-3
        // layouts.
        if (level == 2 && levelDone == 1) {
            trapX = new int[trapX3.length];
            trapY = new int[trapY3.length];
            hWallX = new int[hWallX3.length];
            hWallY = new int[hWallY3.length];
            vWallX = new int[vWallX3.length];
            vWallY = new int[vWallY3.length];
            gateX = new int[gateX3.length];
            gateY = new int[gateY3.length];
            doorX = new int[doorX3.length];
            doorY = new int[doorY3.length];
            sprayX = new int[sprayX3.length];
            sprayY = new int[sprayY3.length];
            roadX = new int[roadX3.length];
            roadY = new int[roadY3.length];
            bottleX = new int[bottleX3.length];
            bottleY = new int[bottleY3.length];
            bulletX = new int[bulletX3.length];
            bulletY = new int[bulletY3.length];
            pieceX = new int[pieceX3.length];
            pieceY = new int[pieceY3.length];
            // Level 3 has no wire arrays of its own and copies level 2's wire layout.
            wireX = new int[wireX2.length];
            wireY = new int[wireY2.length];
            wireEndX = new int[wireEndX2.length];
            wireEndY = new int[wireEndY2.length];
            fenceX = new int[fenceX3.length];
            fenceY = new int[fenceY3.length];
            helperX = new int[helperX3.length];
            helperY = new int[helperY3.length];
            bossX = new int[bossX3.length];
            bossY = new int[bossY3.length];
            guardX = new int[guardX3.length];
            guardY = new int[guardY3.length];
            for (int i = 0; i < hWallX3.length; i++) {
                hWallX[i] = hWallX3[i];
                hWallY[i] = hWallY3[i];
            }
            for (int i = 0; i < vWallX3.length; i++) {
                vWallX[i] = vWallX3[i];
                vWallY[i] = vWallY3[i];
            }
            for (int i = 0; i < guardX3.length; i++) {
                guardX[i] = guardX3[i];
                guardY[i] = guardY3[i];
                guardState[i] = 1;
            }
            for (int i = 0; i < trapX3.length; i++) {
                trapX[i] = trapX3[i];
                trapY[i] = trapY3[i];
                trapState[i] = 1;
            }
            trapCount = 0;
            for (int i = 0; i < gateX3.length; i++) {
                gateX[i] = gateX3[i];
                gateY[i] = gateY3[i];
            }
            for (int i = 0; i < doorX3.length; i++) {
                doorX[i] = doorX3[i];
                doorY[i] = doorY3[i];
                doorState[i] = 1;
            }
            for (int i = 0; i < sprayX3.length; i++) {
                sprayX[i] = sprayX3[i];
                sprayY[i] = sprayY3[i];
                sprayState[i] = 1;
                sprayKind[i] = 0;
            }
            for (int i = 0; i < roadX3.length; i++) {
                roadX[i] = roadX3[i];
                roadY[i] = roadY3[i];
                roadState[i] = 1;
                roadKind[i] = 0;
            }
            for (int i = 0; i < bottleX2.length; i++) {
                bottleX[i] = bottleX3[i];
                bottleY[i] = bottleY3[i];
                bottleState[i] = 1;
            }
            for (int i = 0; i < bulletX3.length; i++) {
                bulletX[i] = bulletX3[i];
                bulletY[i] = bulletY3[i];
                bulletState[i] = 1;
            }
            shotCount = 0;
            for (int i = 0; i < fenceX3.length; i++) {
                fenceX[i] = fenceX3[i];
                fenceY[i] = fenceY3[i];
            }
            for (int i = 0; i < pieceX3.length; i++) {
                pieceX[i] = pieceX3[i];
                pieceY[i] = pieceY3[i];
                pieceState[i] = 1;
                pieceCount = 0;
            }
            for (int i = 0; i < wireX2.length; i++) {
                wireX[i] = wireX2[i];
                wireY[i] = wireY2[i];
                wireEndX[i] = wireEndX2[i];
                wireEndY[i] = wireEndY2[i];
            }
            for (int i = 0; i < helperX3.length; i++) {
                helperX[i] = helperX3[i];
                helperY[i] = helperY3[i];
                tipState[i] = 1;
            }
            for (int i = 0; i < bossX3.length; i++) {
                bossX[i] = bossX3[i];
                bossY[i] = bossY3[i];
                bossState[i] = 1;
            }
            helperState = 1;
            frameA = 1;
            frameB = 1;
            frameC = 1;
            frameD = 1;
            shotTimerA = 0;
            shotTimerB = 0;
            shotState = 0;
            shotTimerC = 0;
            collapseCounter = 0;
            killCount = 0;
            swingFrame = 0;
            flashTimer = 0;
            blinkTimer = 0;
            // 300 units at one per 15 frames is 4500 frames.
            timeLeft = 300;
            attacking = 0;
            powerOn = 0;
            swingX = 0;
            swingY = 0;
            mapX = 0;
            mapY = 0;
            scrollLocked = false;
            hitFlag = false;
            hitSprayRight = false;
            hitRoadRight = false;
            hitRange = false;
            doorBlasted = false;
            hitTrap = false;
            hitPiece = false;
            hitWire = false;
            dead = false;
            hitExit = false;
            bottlesHeld = 0;
            tileStartX = 0;
            tileY = 156;
            helperState = 1;
            playerPose = 7;
            attacking = 0;
            powerOn = 0;
            enemyFrameA = 0;
            enemyFrameB = 0;
            enemyState = 0;
            enemyFrameC = 0;
            roadKills = 0;
            gangBeaten = 0;
            energy = 50;
            exitReached = 0;
            fireHeld = 0;
            playerX = screenWidth / 2;
            playerY = screenHeight / 2 - 18;
            // Level 3's exit starts at 293 and slides to 267.
            exitX = 293;
            exitY = -218;
        }
    }

    /**
     * Credits leftover items at 100 points each plus the level bonus, but only when the exit was
     * reached and the bonus screen has not credited them yet; deaths and time-outs leave score as
     * it is. It then hands the display back to the intro screen.
     */
    final void returnToMenu() {
        if (exitReached == 1 && bonusDone == 1) {
            score = score + bottlesHeld * 100 + thrownCount * 100 + shotCount * 100 + bonusPoints;
            savedScore = score;
        }
        // This path sets state 10, while the menu key during play sets 15 and also marks
        // gameInProgress on the intro screen.
        BringYourOwnBooze_N60.state = 10;
        owner.display.setCurrent(owner.introScreen);
    }

    /**
     * Requests a repaint of the whole canvas; since paint advances the game as well as drawing it,
     * each call leads to one game step once the repaint is carried out.
     */
    public final void refreshArea() {
        repaint(0, 0, screenWidth, screenHeight);
    }
}
