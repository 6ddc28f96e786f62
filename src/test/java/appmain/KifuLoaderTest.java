/*
 * Checks that stepping a loaded CSA record forward and back keeps the board squares, the hands,
 * each player's summed time and the hash in step. Each test reloads the game.csa resource, so both
 * start at turn 0.
 */
package appmain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Before;
import org.junit.Test;

import daltatra.Daltatra;
import daltatra.Unit;

public class KifuLoaderTest {
    private KifuLoader kl;

    static File gameFile() throws Exception {
	// getResource gives a URL, which is turned into a URI because File accepts a URI but not a
	// URL; PlayingFieldTest loads the same record through this method.
	return new File(KifuLoaderTest.class.getResource("/game.csa").toURI());
    }

    @Before
    public void load() throws Exception {
	this.kl = new KifuLoader();
	this.kl.loadCsa(gameFile());
    }

    private Daltatra game(){
	return this.kl.getGame();
    }

    @Test
    public void capturesAndDropsStepBothWays(){
	this.kl.nextTurn();
	this.kl.nextTurn();	// -4114KA takes sente's KA
	// Hand index 1 is gote, who made the capture on the second move.
	assertEquals(1, game().getHand(1, Unit.KA));
	assertEquals(Unit.GOTE | Unit.KA, game().getField(0, 3));
	// Undoing the capture must both return the KA to sente on (0, 3) and take it back out of
	// gote's hand.
	this.kl.prevTurn();
	assertEquals(0, game().getHand(1, Unit.KA));
	assertEquals(Unit.SENTE | Unit.KA, game().getField(0, 3));

	this.kl.nextTurn();
	this.kl.nextTurn();
	// After the undo the loader is at turn 1, so three steps reach turn 4; board x 2, y 2 is
	// square 33.
	this.kl.nextTurn();	// -0033KA drops it
	assertEquals(0, game().getHand(1, Unit.KA));
	assertEquals(Unit.GOTE | Unit.KA, game().getField(2, 2));
	this.kl.prevTurn();
	assertEquals(1, game().getHand(1, Unit.KA));
	assertEquals(Unit.EMPTY, game().getField(2, 2));
    }

    @Test
    public void promotionTimesAndEnds(){
	// Taken at turn 0 so that the full rewind at the end can be checked against it.
	long start = game().getHash();
	assertTrue(this.kl.isStart());
	this.kl.lastTurn();
	assertTrue(this.kl.isEnd());
	assertEquals(10, this.kl.getTurn());
	// Times are running sums per player: undoing gote's last move drops 17 to 15 and undoing
	// sente's UM move drops 9 to 8.
	assertEquals(9, this.kl.getTime(0));
	assertEquals(17, this.kl.getTime(1));
	// -5141HI took the UM: it lies in the hand as KA
	assertEquals(Unit.GOTE | Unit.HI, game().getField(3, 0));
	assertEquals(1, game().getHand(1, Unit.KA));

	this.kl.prevTurn();
	assertEquals(Unit.SENTE | Unit.UM, game().getField(3, 0));
	assertEquals(0, game().getHand(1, Unit.KA));
	assertEquals(15, this.kl.getTime(1));
	// Square 41 is x 3, y 0, and square 23 is x 1, y 2.
	this.kl.prevTurn();	// +2341UM is undone as a promotion
	assertEquals(Unit.SENTE | Unit.KA, game().getField(1, 2));
	assertEquals(Unit.EMPTY, game().getField(3, 0));
	assertEquals(8, this.kl.getTime(0));

	this.kl.firstTurn();
	assertTrue(this.kl.isStart());
	assertEquals(start, game().getHash());
    }
}
