/*
 * Holds a 5x5 shogi-style board and both players' hands, applies and undoes moves, and keeps a
 * Zobrist-style hash in step with each change. The board sits inside a larger array padded with
 * WALL codes, so a neighbour of an edge square reads as WALL; getPos maps (x, y) into that array.
 * action and backAction XOR out the table entries for the squares and hand counts they touch,
 * change them, then XOR in the new entries, so the hash matches the constructor's full
 * recomputation. Each action appends the new hash to a history list that backAction pops.
 */
package daltatra;

import java.util.Random;
import java.util.Vector;

import javax.swing.JOptionPane;

public class Daltatra{
	/**
	 * Each entry holds a Unit code: a piece type, optional PROMOTE bit and side bit, or EMPTY or
	 * WALL.
	 */
	private int[] field;					//内部表現(右上から右下,左上から左下の順で移動)
	/**
	 * Indexed [player][unpromoted type], with player 0 for sente and 1 for gote.
	 */
	private int[][] hand;					//持ち駒(各駒の枚数を記録)
	private long hash;						//ハッシュ値(詳しくは下)
	private Vector<Hash> hash_list;			//ハッシュ値のリスト(千日手検出用)
	private static boolean inited = false;	//初期化されたかのフラグ
	/**
	 * Indexed [internal position][Unit code]; WALL + 1 columns cover every code up to 0x60.
	 */
	private static long[][] FIELD_HASH;		//ある位置の駒の種類のハッシュ値
	/**
	 * Indexed [player][type][count]; only counts 0 to 2 have entries.
	 */
	private static long[][][] HAND_HASH;	//ハッシュ値生成の為にハッシュ変数を用意

	public class Hash{
		public long hash;
		
		public Hash(long hash){
			
			this.hash = hash;
		}
	}

	private static int FIELD_SIZE = 5;		//縦横共にプログラムで読み取る目的位置(0-4,0-4)
	private static int FIELD_INTERNAL_SIZE = 8;		//内部表現の横のサイズ
	/**
	 * 9 rows are two wall rows above the board, five board rows and two wall rows below.
	 */
	private static int FIELD_INTERNAL_HEIGHT = FIELD_SIZE + 4;		//内部表現の縦のサイズ
	private static int FIELD_OFFSET = FIELD_INTERNAL_SIZE * 2;		//プログラムで読み取る目的位置0で真の位置を求める為
	
	public Daltatra(){
		
		// The random tables are static and built once, so every Daltatra in the process shares them
		// and hashes stay comparable.
		if(!inited)			//ハッシュ値を初期化していなかった場合行う
			initHash();
		
		// 9 * 8 = 72 squares, all set to WALL before the 5x5 area is cleared.
		field = new int[FIELD_INTERNAL_HEIGHT * FIELD_INTERNAL_SIZE];		//記録する駒台の大きさを縦横から計算して初期化
		hand = new int[2][Unit.KI + 1];		//持ち駒を初期化
		
		hash = 0;							//ハッシュ値の初期化
		hash_list = new Vector<Hash>();		//千日手のリストの初期化
		
		//盤外は全て壁を表す
		for(int i = 0;i < FIELD_INTERNAL_HEIGHT * FIELD_INTERNAL_SIZE;i++)
			field[i] = Unit.WALL;
		//指定内の盤内を空白にする
		for(int y = 0;y < FIELD_SIZE;y++)
			for(int x = 0;x < FIELD_SIZE;x++)
				setField(Unit.EMPTY, x, y);
		
		//持ち駒も同様にリセット
		for(int p = 0;p < 2;p++)
			for(int i = 0;i < Unit.KI + 1;i++)
				hand[p][i] = 0;
		
		//通常の配置をセットする
		//1段目
		setField(Unit.OU | Unit.SENTE, 4, 4);
		// Sente's back row is y = 4 with the king at x = 4, and its pawn stands in front of the
		// king.
		setField(Unit.KI | Unit.SENTE, 3, 4);
		setField(Unit.GI | Unit.SENTE, 2, 4);
		setField(Unit.KA | Unit.SENTE, 1, 4);
		setField(Unit.HI | Unit.SENTE, 0, 4);
		//2段目
		setField(Unit.FU | Unit.SENTE, 4, 3);
		
		//上と同様に180度回転させる
		//1段目
		setField(Unit.OU | Unit.GOTE, 0, 0);
		// Gote mirrors each sente piece through the centre, e.g. sente HI at (0,4) becomes gote HI
		// at (4,0).
		setField(Unit.KI | Unit.GOTE, 1, 0);
		setField(Unit.GI | Unit.GOTE, 2, 0);
		setField(Unit.KA | Unit.GOTE, 3, 0);
		setField(Unit.HI | Unit.GOTE, 4, 0);
		//2段目
		setField(Unit.FU | Unit.GOTE, 0, 1);
		
		//ハッシュ値の計算をする
		for(int pos = 0;pos < FIELD_INTERNAL_HEIGHT * FIELD_INTERNAL_SIZE;pos++)
			hash ^= FIELD_HASH[pos][getField(pos)];
		for(int p = 0;p < 2;p++)
			for(int t = 0;t <= Unit.KI;t++)
				hash ^= HAND_HASH[p][t][getHand(p, t)];
		
		//千日手用に開始局面もリストに入れる
		hash_list.add(new Hash(hash));
	}
	
	//ハッシュ値生成
	//位置と駒の種類、持ち駒の数ごとに乱数を割り当てる
	public void initHash(){
		
		// Unseeded, so hash values differ between runs but are shared by all boards in one process
		// through the static tables.
		Random r = new Random();
		
		FIELD_HASH = new long[FIELD_INTERNAL_HEIGHT * FIELD_INTERNAL_SIZE][Unit.WALL + 1];
		HAND_HASH = new long[2][Unit.KI + 1][3];
		
		for(int pos = 0;pos < FIELD_INTERNAL_HEIGHT * FIELD_INTERNAL_SIZE;pos++)
			for(int unit = 0;unit <= Unit.WALL;unit++)
				FIELD_HASH[pos][unit] = r.nextLong();
		for(int p = 0;p < 2;p++)
			for(int t = 0;t < Unit.KI + 1;t++)
				for(int i = 0;i <= 2;i++)
					HAND_HASH[p][t][i] = r.nextLong();
		
		inited = true;
	}
	
	//位置情報から内部位置を返す
	public static int getPos(int x, int y){
		
		// Skips two wall rows, so (0,0) is index 16 and (4,4) is 4 * 8 + 4 + 16 = 52; columns 5 to
		// 7 of each row stay WALL.
		return y * FIELD_INTERNAL_SIZE + x + FIELD_OFFSET;
	}

	//指定位置の位置情報を返す
	public int getField(int x, int y) {
		
		return field[getPos(x, y)];
	}
	
	public int getField(int pos) {
		
		return field[pos];
	}

	//位置を指定してid:<Daltatra.Unit>を登録する
	public void setField(int unit, int x, int y) {

		setField(unit, getPos(x, y));
	}
	
	public void setField(int unit, int pos){
		
		field[pos] = unit;
	}
	
	//指定した持ち駒の現在の数を返す
	public int getHand(int p, int type){
		
		// Side bits are cleared, so a board code such as FU | SENTE (33) reads hand slot 1.
		return hand[p][type & Unit.TYPE_MASK];
	}
	

	//今の盤面のハッシュ値を返す
	public long getHash(){
		
		return hash;
	}
	
	//指す(動かす)
	public int action(Move move) throws Exception{
		
		//Playerが0ならSENTE,1ならGOTE,逆ならその逆を選択する
		int p;
		int e;
		if(move.getPlayer() == 0){
			p = Unit.SENTE;
			e = Unit.GOTE;
		}else{
			p = Unit.GOTE;
			e = Unit.SENTE;
		}

		//マイナスならばmove.fromに打つ駒のidをマイナスで登録し、toに打つ位置を登録
		if(move.getFrom() < 0){
			// In a drop, -from is the piece type, e.g. from = -1 drops a FU.
			if(getHand(move.getPlayer(), -move.getFrom()) > 0){
				if(getField(move.getTo()) != Unit.EMPTY)
					throw new Exception("他の駒がある場所には打てません");
				//ハッシュ値をいじる
				hash ^= HAND_HASH[move.getPlayer()][-move.getFrom()][hand[move.getPlayer()][-move.getFrom()]];
				// Each entry is XORed out before the change and the new one XORed in after, e.g. a
				// hand count going from 1 to 0 swaps entry [1] for entry [0].
				hash ^= FIELD_HASH[move.getTo()][getField(move.getTo())];
				//現在駒を持っている数から現在駒1つを場のtoフィールドに登録
				hand[move.getPlayer()][-move.getFrom()]--;
				//登録
				int unit = -move.getFrom() + p;
				field[move.getTo()] = unit;
				//ハッシュ値をいじる
				hash ^= HAND_HASH[move.getPlayer()][-move.getFrom()][hand[move.getPlayer()][-move.getFrom()]];
				hash ^= FIELD_HASH[move.getTo()][getField(move.getTo())];
				addHash(hash);
			}else{
				throw new Exception("手駒がありません");
			}
			//動作完了を通知
			return Unit.EMPTY;
		}else{
			// A board move returns the captured code with side bits stripped but the promote bit
			// kept, e.g. 21 for a captured RY, and 0 (EMPTY) when nothing was taken; backAction
			// rebuilds the square from Move.take_unit in this form.
			int mover = getField(move.getFrom());
			//駒かつ相手の手駒ではない場合
			if(mover != Unit.EMPTY && (mover & e) == 0){
				// WALL carries both side bits, so the checks on mover and on take also reject
				// moving a wall or onto one.
				int take = getField(move.getTo());
				//指定の位置に自分の駒があった場合は入れないで返す
				if((take & p) != 0)
					throw new Exception("味方の駒の上や盤外に動かすことは出来ません");
				
				//ハッシュ値をいじる
				//移動元の駒を消す
				hash ^= FIELD_HASH[move.getTo()][getField(move.getTo())];
				hash ^= FIELD_HASH[move.getFrom()][getField(move.getFrom())];
				// Both squares are XORed out before either is written; the later XOR-in reads the
				// new codes, including EMPTY at from.
				field[move.getFrom()] = Unit.EMPTY;
				//駒を取っていた場合は取った駒を自分の持ち駒に直接足す
				if(take != Unit.EMPTY){
					// Hands keep base types: a gote RY (5 | 0x10 | 0x40 = 85) gives 85 & 0x1F =
					// 21, and clearing PROMOTE leaves 5 (HI).
					int h = take & Unit.TYPE_MASK & ~Unit.PROMOTE;
					hash ^= HAND_HASH[move.getPlayer()][h][hand[move.getPlayer()][h]];
					hand[move.getPlayer()][h]++;
					hash ^= HAND_HASH[move.getPlayer()][h][hand[move.getPlayer()][h]];
				}
				//成りの状態を記録
				if(move.getPromote())
					mover |= Unit.PROMOTE;
				//toに駒を直接登録
				field[move.getTo()] = mover;
				//ハッシュ値をいじる
				hash ^= FIELD_HASH[move.getTo()][getField(move.getTo())];
				hash ^= FIELD_HASH[move.getFrom()][getField(move.getFrom())];
				addHash(hash);
				//取った駒名を返す
				return take & Unit.TYPE_MASK;
			}else{
				//それ以外は不正な動作
				throw new Exception("味方の駒以外を動かすことは出来ません");
			}
		}
	}
	
	//指し手を取り消す
	public void backAction(Move move) throws Exception{
		
		//相手の陣営を選択する
		int e;
		if(move.getPlayer() == 0)
			e = Unit.GOTE;
		else
			e = Unit.SENTE;
		
		//移動先の駒を基に戻す
		int mover = getField(move.getTo());
		// The piece now at to must belong to the mover. Only the last history entry is removed, so
		// moves are undone in the reverse of the order they were made.
		if(mover != Unit.EMPTY && (mover & e) == 0){
			
			//元の動作が打つ動作の時消す
			if(move.getFrom() < 0){
				//ハッシュ値を変更
				hash ^= FIELD_HASH[move.getTo()][getField(move.getTo())];
				hash ^= HAND_HASH[move.getPlayer()][-move.getFrom()][hand[move.getPlayer()][-move.getFrom()]];
				//消して手駒に戻す
				hand[move.getPlayer()][-move.getFrom()]++;
				field[move.getTo()] = Unit.EMPTY;
				//ハッシュ値を変更
				hash ^= FIELD_HASH[move.getTo()][getField(move.getTo())];
				hash ^= HAND_HASH[move.getPlayer()][-move.getFrom()][hand[move.getPlayer()][-move.getFrom()]];
				//千日手リストから一番後ろのハッシュ値のリストを削除
				hash_list.remove(hash_list.size() - 1);
			}else{
				// A board move can only be undone while its from square is still empty.
				if(getField(move.getFrom()) == Unit.EMPTY){
					//ハッシュ値を変更
					hash ^= FIELD_HASH[move.getTo()][getField(move.getTo())];
					hash ^= FIELD_HASH[move.getFrom()][getField(move.getFrom())];
					//しまっている駒を手駒から出す
					if(move.getTake_unit() != Unit.EMPTY){
						// The hand slot is the unpromoted type that action incremented; OR-ing the
						// enemy bit onto take_unit later rebuilds the captured code with its
						// promote bit.
						int native_unit = move.getTake_unit() & ~Unit.PROMOTE;
						if(hand[move.getPlayer()][native_unit] > 0){
						//ハッシュ値を変更
						hash ^= HAND_HASH[move.getPlayer()][native_unit][hand[move.getPlayer()][native_unit]];
						hand[move.getPlayer()][native_unit]--;
						//ハッシュ値を変更
						hash ^= HAND_HASH[move.getPlayer()][native_unit][hand[move.getPlayer()][native_unit]];
						}else{
							throw new Exception("Can't return a hand-unit to field.");
						}
					}
					//ToからFromへ戻す
					if(move.getTake_unit() != Unit.EMPTY)
						field[move.getTo()] = move.getTake_unit() | e;
					else
						field[move.getTo()] = Unit.EMPTY;
					
					//成ってる状態の場合成り駒から元の駒に戻す
					if(move.getPromote())
						mover &= ~Unit.PROMOTE;
					
					field[move.getFrom()] = mover;
					//ハッシュ値を変更
					hash ^= FIELD_HASH[move.getTo()][getField(move.getTo())];
					hash ^= FIELD_HASH[move.getFrom()][getField(move.getFrom())];	
					//千日手リストから一番後ろのハッシュ値のリストを削除
					hash_list.remove(hash_list.size() - 1);
					
				}else{
					
					throw new Exception("Can't move to a other unit");
				}
			}
		}else{
			
			throw new Exception("Can't move a enemy unit or wall or empty");
		}		
	}
	
	//千日手リストに過去のハッシュ値を検出した数だけ千日手検出を行う
	void addHash(long hash){
		
		// Counts earlier entries equal to the new hash before appending it; the dialog fires from
		// the third match on, so on the position's fourth occurrence. The size shown equals the
		// move number, since the start position is entry 0.
		int count = 0;
		
		for(int i = 0;i < hash_list.size();i++)
			if(hash_list.get(i).hash == hash){
				count++;
				
				//千日手成立
				if(count >= 3)
					JOptionPane.showMessageDialog(null, hash_list.size() + "手目で千日手が発生しました");
			}
		
		//最後にリストに追加
		hash_list.add(new Hash(hash));
	}
}
