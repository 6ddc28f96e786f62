package log;

//駒の種類と位置
public class Postion{
	
	/**
	 * Each instance holds one piece's square, its kind and its owner.
	 */
	public int postion;				//位置
	public int type;				//駒の種類
	public int player;				//手番
}
