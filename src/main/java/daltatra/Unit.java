/*
 * Piece codes packed into one int: bits below 0x10 hold the type, 0x10 marks promotion, 0x20 and
 * 0x40 mark the side, and WALL sets both side bits.
 */
package daltatra;

//駒の種類を表す定数
public class Unit{
	
	public static int EMPTY = 0;
	public static int FU = 1;
	public static int KY = 2;
	public static int KE = 3;
	public static int KA = 4;
	public static int HI = 5;
	public static int GI = 6;
	public static int KI = 7;
	public static int OU = 8;
	public static int PROMOTE = 0x10;
	public static int TO = FU + PROMOTE;
	public static int NY = KY + PROMOTE;
	public static int NK = KE + PROMOTE;
	public static int UM = KA + PROMOTE;
	public static int RY = HI + PROMOTE;
	public static int NG = GI + PROMOTE;
	public static int SENTE = 0x20;
	public static int GOTE = 0x40;
	public static int WALL = SENTE + GOTE;
	
	/**
	 * 0x1F keeps the type and promote bits and drops the side bits.
	 */
	public static int TYPE_MASK = SENTE - 1;
}
