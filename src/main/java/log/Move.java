package log;

//指し手
public class Move{
	
	/**
	 * 0 is sente, 1 is gote, matching the + and - prefixes.
	 */
	public int player;			//手番
	public int from;			//移動前の位置
	public int to;				//移動後の位置
	public int time;			//指し手の時間
	public String unit;			//移動後の種類を表す文字
}
