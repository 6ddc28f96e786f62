/*
 * Checks that Daltatra refuses illegal moves, drops and undos by throwing, while leaving the
 * board, sente's hand and the hash as they were. Also checks that the fourth occurrence of the
 * start position gets as far as the sennichite dialog, which throws HeadlessException when no
 * display is present.
 */
package daltatra;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.awt.HeadlessException;

import org.junit.Test;

public class DaltatraTest{
	/**
	 * Squares are stored row by row at y * 5 + x in slots 0 to 24; slots 25 and 26 hold sente's FU
	 * and KA counts.
	 */
	private static int[] board(Daltatra d){
		int[] b = new int[27];
		for(int y = 0;y < 5;y++)
			for(int x = 0;x < 5;x++)
				b[y * 5 + x] = d.getField(x, y);
		b[25] = d.getHand(0, Unit.FU);
		b[26] = d.getHand(0, Unit.KA);
		return b;
	}

	/**
	 * fail throws an AssertionError, which the Exception handler does not catch, so a move that is
	 * accepted still fails the test.
	 */
	private static void assertRefused(Daltatra d, Move move, boolean back){
		int[] before = board(d);
		long hash = d.getHash();
		try{
			if(back)
				d.backAction(move);
			else
				d.action(move);
			fail("accepted");
		}catch(Exception e){
			assertArrayEquals(before, board(d));
			assertEquals(hash, d.getHash());
		}
	}

	private static Move move(int player, int fx, int fy, int tx, int ty){
		// Every test move is made without promotion and with time 0.
		return new Move(player, Daltatra.getPos(fx, fy), Daltatra.getPos(tx, ty), false, 0);
	}

	@Test
	public void refusesIllegalActions() throws Exception{
		Daltatra d = new Daltatra();
		assertRefused(d, move(0, 0, 4, 1, 4), false);	//味方の駒の上
		assertRefused(d, move(0, 4, 4, 4, 5), false);	//盤外
		assertRefused(d, move(0, 2, 2, 2, 1), false);	//空白を動かす
		assertRefused(d, move(0, 0, 0, 0, 2), false);	//相手の駒を動かす

		//飛車で歩を取って持ち駒にする
		assertEquals(Unit.FU, d.action(move(0, 0, 4, 0, 1)));
		assertEquals(1, d.getHand(0, Unit.FU));
		// A negative from value marks a drop of that unit.
		assertRefused(d, new Move(0, -Unit.FU, Daltatra.getPos(0, 0), false, 0), false);	//駒の上に打つ
		assertRefused(d, new Move(0, -Unit.KA, Daltatra.getPos(2, 2), false, 0), false);	//持っていない駒
		assertRefused(d, move(0, 2, 2, 2, 3), true);	//空白の指し手を戻す
	}

	@Test
	public void reportsFourthRepetition() throws Exception{
		Daltatra d = new Daltatra();
		// Each player moves a piece out and back, so every fourth move brings back the start
		// position.
		Move[] cycle = {move(0, 3, 4, 3, 3), move(1, 1, 0, 1, 1), move(0, 3, 3, 3, 4), move(1, 1, 1, 1, 0)};
		//開始局面は12手目で4回目になる
		for(int i = 0;i < 11;i++)
			d.action(cycle[i % 4]);
		try{
			d.action(cycle[3]);
			fail("no sennichite at the fourth repetition");
		}catch(HeadlessException e){
			//ダイアログまで届いた
		}
	}
}
