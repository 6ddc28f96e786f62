/*
 * Builds the move list once per load by replaying the log on a scratch board, then steps a
 * separate display board forward or back through that list. nextTurn and prevTurn move the display
 * board, the turn index and the per-player times together, and firstTurn and lastTurn just repeat
 * them. loadCsa resets the board, turn, times and filename after parsing, whether or not parsing
 * succeeded, so each load starts at the opening position.
 */
package appmain;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

import javax.swing.JOptionPane;

import log.Log;

import daltatra.Move;
import daltatra.Daltatra;
import daltatra.Unit;

/**
 * Turns a CSA log into a list of moves and replays it on its own Daltatra board, tracking the current
 * turn and each player's time.
 */
public class KifuLoader {
    // attributes
    private Log log;		//  kifu log
    /**
     * One Move per log entry, in log order, each carrying the piece it captured so that it can be
     * undone.
     */
    private Vector<Move> move_list;
    private int current_turn;
    private Daltatra game;
    /**
     * Time used so far by player 0 (sente) and player 1 (gote), summed over the moves before
     * current_turn.
     */
    private int time[];
    private String filename;
    
    // constructer
    public KifuLoader(){
	this.log = null;
	this.move_list = new Vector<Move>();
	this.current_turn = 0;
	this.game = new Daltatra();
	this.time = new int[2];
	this.time[1] = this.time[0] = 0;
	this.filename = "";
    }

    public KifuLoader(File f){
	this();
	this.loadCsa(f);
    }

    public void loadCsa(File f){
	try{
	    this.log = new Log(f);
	    this.initMove();	// create move list
	}
	catch(IOException e){
	    e.printStackTrace();
	    JOptionPane.showMessageDialog(null, e.getMessage());
	}
	
	this.current_turn = 0;     // reset turn
	this.time = new int[2];	   // reset time
	this.time[1] = this.time[0] = 0;
	this.game = new Daltatra();   // reset game
	this.filename = f.getName(); // filename
    }

    private void initMove(){
	// A scratch board is needed because promotion and captures can only be worked out against the
	// position before each move, while the display board must stay at the start.
	Daltatra sg = new Daltatra();
	this.move_list = new Vector<Move>();
	Move move;
	for(int i=0;i<this.log.getSize(); i++){
	    int from;
	    if((from = this.parsePos(this.log.getMove(i).from)) >= 0){   // move
		int unit = this.strToUnit(this.log.getMove(i).unit);
		boolean promote;
		// A move counts as promoting only when the log names a promoted piece and the piece on the
		// source square was not yet promoted; a piece that is already promoted just moves.
		if((unit & Unit.PROMOTE) != 0 && // promoted
		   
		   // in prev turn unit wasn't promoted
		   (sg.getField(this.parsePos(this.log.getMove(i).from)) & Unit.PROMOTE)==0){
		    promote = true;
		}
		else{
		    promote = false;
		}
		move = new Move(this.log.getMove(i).player,
				from,
				this.parsePos(this.log.getMove(i).to),
				promote,Unit.EMPTY);
	    }
	    else{		// put hand
		// A drop has a non-positive source, and the dropped kind is stored negated in the from
		// field.
		move = new Move(this.log.getMove(i).player,
				-(this.strToUnit(this.log.getMove(i).unit)),
				this.parsePos(this.log.getMove(i).to),
				false,Unit.EMPTY);
	    }
	    
	    /// add move
	    try {
		// action returns the captured piece, which is kept so that backAction can restore it; a
		// failing move is only printed and is still added to the list.
		move.setTake_unit(sg.action(move));
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	    this.move_list.add(move);
	}
	return;
    }

    private int strToUnit(String str){
	if(str.compareTo("FU") == 0)
	    return Unit.FU;
	if(str.compareTo("KY") == 0)
	    return Unit.KY;
	if(str.compareTo("KE") == 0)
	    return Unit.KE;
	if(str.compareTo("KA") == 0)
	    return Unit.KA;
	if(str.compareTo("HI") == 0)
	    return Unit.HI;
	if(str.compareTo("GI") == 0)
	    return Unit.GI;
	if(str.compareTo("KI") == 0)
	    return Unit.KI;
	if(str.compareTo("OU") == 0)
	    return Unit.OU;
	if(str.compareTo("TO") == 0)
	    return Unit.TO;
	if(str.compareTo("NY") == 0)
	    return Unit.NY;
	if(str.compareTo("NK") == 0)
	    return Unit.NK;
	if(str.compareTo("UM") == 0)
	    return Unit.UM;
	if(str.compareTo("RY") == 0)
	    return Unit.RY;
	if(str.compareTo("NG") == 0)
	    return Unit.NG;
	return Unit.EMPTY; // unknown unit
    }

    /**
     * Log squares are two digits, each counted from 1, so 34 gives getPos(2, 3); a value of 0 or
     * less marks a drop and gives -1.
     */
    private int parsePos(int logpos){
	if(logpos <= 0)
	    return -1;
	int x = logpos/10;
	int y = logpos%10;

	return Daltatra.getPos(x-1,y-1);
    }
    
    public Daltatra getGame(){
	return this.game;
    }
    public void nextTurn(){
	if(this.isEnd())
	    return;
	/// execute action
	try {
	    this.game.action(this.move_list.get(this.current_turn));
	} catch (Exception e) {
	    e.printStackTrace();
	}
	// The time goes to the player of the move just made, and prevTurn subtracts the same amount,
	// so the totals follow current_turn.
	this.time[this.log.getMove(this.current_turn).player] += this.log.getMove(this.current_turn).time;
	
	/// next turn
	this.current_turn++;
    }

    public boolean isEnd(){
	if(this.current_turn >= this.move_list.size())
	    return true;
	else
	    return false;
    }

    public void lastTurn(){
	while(!this.isEnd())
	    this.nextTurn();
    }

    public void prevTurn(){
	if(this.isStart())
	    return;

	/// undo action
	try {
	    // current_turn counts the applied moves, so the last applied one is at index current_turn
	    // - 1.
	    this.game.backAction(this.move_list.get(this.current_turn -1));
	} catch (Exception e) {
	    e.printStackTrace();
	}
	this.time[this.log.getMove(this.current_turn-1).player] -= this.log.getMove(this.current_turn-1).time;
	
	/// previous turn
	this.current_turn--;
    }
    public boolean isStart(){
	if(this.current_turn == 0)
	    return true;
	else
	    return false;
    }
    public void firstTurn(){
	while(!this.isStart())
	    this.prevTurn();
    }
    /**
     * log is set only when a Log is built without an exception, so this stays false until the
     * first successful load.
     */
    public boolean isEnable(){
	if(this.log != null)
	    return true;
	else
	    return false;
    }
    public String getFilename(){
	return this.filename;
    }
    public Log getLog(){
	return this.log;
    }
    public int getTime(int i){
	return this.time[i];
    }
    public int getTurn() {
	return this.current_turn;
    }
};
