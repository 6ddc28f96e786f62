/*
 * Reads a CSA game record line by line into player names, event, site and a list of log.Move
 * objects. Text gathers in proc: lines starting with ' are dropped, and a trailing comma is
 * stripped so the next line is joined on before parsing. A mode counter sets the order: the first
 * line must be a known version, later lines are game info, and any line starting with + or -
 * switches to move parsing for the rest of the file.
 */
package log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Date;
import java.util.Vector;

//棋譜データ
//現在はCSA形式のみ対応
public class Log{

	private String[] name;							//対局者の名前	string
	private String event;
	private String site;
	private Date start_time;
	private Date end_time;
	private int time_limit;							//持ち時間
	private int byouyomi;							//秒読み
	private String opening;							//手合い宣言
	private Vector<Postion> postion_list;					//局面
	private Vector<Move> move_list;							//移動

	//コンストラクタ
	public Log(){
	
		init();
		
		name[0] = "sente";
		name[1] = "gote";
		event = "";
		site = "";
		start_time = new Date();
		end_time = new Date();
		time_limit = 0;
		byouyomi = 0;
		opening = "";
		
	}
	
	/**
	 * Unlike the no-argument constructor, fields the file does not set stay null or 0.
	 */
	public Log(File f) throws IOException{
		
		init();
		loadCsa(f);
	}
	
	public Move getMove(int n){
		
		return move_list.get(n);
	}

	//初期化
	private void init(){
		
		name = new String[2];
		postion_list = new Vector<Postion>();
		move_list = new Vector<Move>();
	}
	
	//csaをロード
	public void loadCsa(File f) throws IOException{
		
		FileReader fr = new FileReader(f);
		try(BufferedReader br = new BufferedReader(fr)){
		
			String line;
			String proc = "";
			// 0 expects the version, 1 reads game info and 3 reads moves.
			int mode = 0;
			// Holds a parsed move until its T line, the next move line or the end of the file adds
			// it to move_list.
			Move move = null;
		
			while((line = br.readLine()) != null){
				proc += line;
				//CSAのコメント文->無視
				if(proc.startsWith("'")){
				
					proc = "";
					continue;
				}else if(proc.endsWith(",")){
				
					proc = proc.substring(0, proc.length() - 1);
					continue;
				}
			
				if(proc.startsWith("+") || proc.startsWith("-"))
					mode = 3;
			
				switch(mode){
				case 0:					//バージョン確認
					if(proc.compareTo("V2.1-55") == 0)
						mode++;
					else if(proc.compareTo("V1-MSK") == 0)
							mode++;
					else
						throw new IOException("Version Error");
					break;
				case 1:					//対局情報
					if(proc.startsWith("N")){
						// N+ carries sente's name and N- gote's.
						if(proc.charAt(1) == '+')
							name[0] = proc.substring(2);
						else if(proc.charAt(1) == '-')
							name[1] = proc.substring(2);
					}else{
						String[] data;
						// A $ line without a ":" has no data[1], so $EVENT or $SITE without a ":"
						// would throw; an empty value after the ":" is kept as "".
						data = proc.split(":", -1);
						if(data[0].compareTo("$EVENT") == 0)
							event = data[1];
						else if(data[0].compareTo("$SITE") == 0)
							site = data[1];
					}
					break;
				case 3:
					int p = -1;
					if(proc.startsWith("+"))			//先手の指し手
						p = 0;
					else if(proc.startsWith("-"))	//後手の指し手
						p = 1;
				
					if(p != -1){						//移動・攻受け
						// A move line such as +7776FU has at least 7 characters; shorter + or -
						// lines are skipped.
						if(proc.length() >= 7){
							if(move != null)
								move_list.add(move);
							move = new Move();
							move.player = p;
							// from and to are the two-digit CSA squares, e.g. +7776FU gives from
							// 77, to 76 and unit FU.
							move.from = Integer.parseInt(proc.substring(1,3));
							move.to = Integer.parseInt(proc.substring(3,5));
							move.unit = proc.substring(5,7);
						}
					}else if(proc.startsWith("T")){	//指し手にかかった時間
						if(move != null){
							// The T line carries the time spent and completes the move; a T line
							// with no pending move is ignored.
							move.time = Integer.parseInt(proc.substring(1));
							move_list.add(move);
							move = null;
						}
					}
					break;
				}
				proc = "";
			}

			// Adds a last move that never got a T line.
			if(move != null)
				move_list.add(move);
		}
	}
	
	//ゲッター
	public int getSize() { return move_list.size(); }
	public String[] getName() { return name; }
	public String getEvent() { return event; }
	public String getSite() { return site; }
	public Date getStart_time() { return start_time; }
	public Date getEnd_time() { return end_time; }
	public int getTime_limit() { return time_limit; }
	public int getByouyomi() { return byouyomi; }
	public String getOpening() { return opening; }
	public Vector<Postion> getPostion_list() { return postion_list; }
	public Vector<Move> getMove_list() { return move_list; }
}
