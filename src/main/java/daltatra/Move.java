package daltatra;

public class Move{
	private int player;		//手番
	/**
	 * A negative value means a drop, with -from as the piece type, for example -1 drops a FU.
	 */
	private int from;		//指す前の位置(マイナスの場合持ち駒を打つ)
	private int to;			//指した後の位置
	/**
	 * Holds the captured field value with its side bits removed. It may keep the PROMOTE bit,
	 * which backAction uses to put a promoted piece back.
	 */
	private int take_unit;			//取った相手の駒
	private boolean promote;	//コマの移動で成ったかのフラグ
	
	/**
	 * player is 0 for sente and 1 for gote. from and to are internal positions from Daltatra.getPos.
	 */
	public Move(int player, int from, int to, boolean promote, int take_unit){
		
		this.player = player;
		this.from = from;
		this.to = to;
		this.promote = promote;
		this.take_unit = take_unit;
	}
	
	//ゲッター
	public int getPlayer() { return player; }
	public int getFrom() { return from; }
	public int getTo() { return to; }
	public int getTake_unit() { return take_unit; }
	public boolean getPromote() { return promote; }
	
	//セッター
	public void setTake_unit(int take) { this.take_unit = take; }
}
