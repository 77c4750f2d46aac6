/*
 * Chooses a computer move on a five-in-a-row board held in E.valueArray, where a tile is 0 when
 * empty and otherwise holds a side's value, with the other side stored as its negation.
 * computeNewMove sets the level-dependent search width and depth, asks generateMove for candidate
 * tiles next to existing stones, and returns at once when only one survives. Otherwise
 * alphaBetaPrunning copies the board into bufferArray, and evaluteMax and evaluteMin recurse over
 * alternating sides, placing and removing stones in that buffer, until setHeuristicValue weights
 * each leaf's attack and defence scores. generateMove reads four-direction line counts from
 * getNonHeuristicScore, keeps only the best priority tier when one applies, and scores moves
 * through setNonHeuristicScore. The level and maxArraySize fields are set by computeNewMove and
 * read by the later calls, so it has to run first.
 */
package com.talraro.fiveinarow.bluetooth.AIEngine;

import com.talraro.fiveinarow.bluetooth.util.E;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class AI {
	/**
	 * Root candidates taken from the real board; computeNewMove fills it, the search scores each
	 * entry, and the chosen move is picked from it after sorting.
	 */
	private ArrayList<Move> arrayGenMove;
	/**
	 * Cap on the list size in generateMove's non-priority branch, set per level in computeNewMove;
	 * it is 0 until that method has run, and the trim loop would then empty the list.
	 */
	private int maxArraySize;
	/**
	 * Difficulty read by generateMove and passed down the search; computeNewMove assigns it before
	 * generating any moves.
	 */
	private int level;
	private final int X_COUNT = E.X_TILE_COUNT;
	private final int Y_COUNT = E.Y_TILE_COUNT;
	private final int MAX = Integer.MAX_VALUE;
	private final int MIN = Integer.MIN_VALUE;
	/**
	 * Scratch copy of the board that the search mutates; each stone placed in it is reset to 0
	 * after its subtree, so sibling moves see the same position.
	 */
	private int[][] bufferArray = new int[X_COUNT][Y_COUNT];
	private Random random;
	
	public AI() {
		random = new Random();
	}
	
	/**
	 * Returns the scratch array itself rather than a copy, so it shows the board as last copied
	 * and searched.
	 */
	public int[][] getBufferValue() {
		return bufferArray;
	}
	
	/**
	 * Example: at level 2 the search uses depth 2 and keeps up to 20 moves, and hDepth is 0 or 1,
	 * so about half the time the second entry of the sorted list is played instead of the first.
	 */
	public Move computeNewMove(int valueOfAI, int level) {
		int depth;
		this.level = level;
		int hDepth;
		switch(level){
		case 1:hDepth = random.nextInt(3);maxArraySize = 15;depth = 2;break;
		case 2:hDepth = random.nextInt(2);maxArraySize = 20;depth = 2;break;
		case 3:hDepth = random.nextInt(2);maxArraySize = 25;depth = 3;break;
		default:hDepth = random.nextInt(3);maxArraySize = 12;depth = 2;break;
		}
		// generateMove reads this.level and maxArraySize, so both have to be set above before this
		// call.
		arrayGenMove=generateMove(valueOfAI, E.valueArray);
		// A single candidate, such as the only winning tile, is returned without searching.
		if(arrayGenMove.size() == 1){
			return arrayGenMove.get(0);
		}
		else{
			alphaBetaPrunning(valueOfAI, level, depth);
			// Overwrites the static sum that setNonHeuristicScore stored in nHScore with the
			// searched hScore before sorting.
			for(int i=0;i<arrayGenMove.size();i++){
				arrayGenMove.get(i).nHScore=arrayGenMove.get(i).hScore;
			}
			Collections.sort(arrayGenMove);
			Move result;
			// With no more moves than hDepth, the first entry is used instead; for example two
			// moves and hDepth 2 give index 0.
			if(arrayGenMove.size() > hDepth){
				result = arrayGenMove.get(hDepth);
			}else{
				result = arrayGenMove.get(0);
			}
			return result;
		}
		
	}
	
	/**
	 * Each root move starts from a fresh window of Integer.MIN_VALUE and Integer.MAX_VALUE, so no
	 * cut-off carries over between root moves.
	 */
	private void alphaBetaPrunning (int valueOfAI, int level, int depth) {
		// The buffer is refreshed from the real board only here, once per computeNewMove.
		for(int i=0;i<X_COUNT;i++){
			for(int j=0;j<Y_COUNT;j++){
				bufferArray[i][j] = E.valueArray[i][j];
			}
		}
		int beta = MAX;
		int alpha = MIN;
		
		for(Move m : arrayGenMove){
			evaluteMax(valueOfAI, level, depth, m, alpha, beta);
		}
	}
	
	/**
	 * Max layer for the side given by value: places the stone, scores each reply from generateMove
	 * on the buffer through evaluteMin with the sign flipped, and keeps the largest in alpha. Once
	 * alpha reaches beta the remaining replies are skipped. At depth 1 it returns the weighted
	 * leaf score instead. Example at depth 2: each root move gets setHScore with the largest leaf
	 * score among its replies.
	 */
	private int evaluteMax(int value, int level, int depth, Move m, int alpha, int beta) {
		if(depth != 1){
			bufferArray[m.x][m.y] = value;
			// Replies are generated for the same value that was just placed, while evaluteMin
			// scores them for -value.
			ArrayList<Move> arrayChild = generateMove(value, bufferArray);
			for(Move n : arrayChild){
				int score = evaluteMin(-value, level, depth-1, n, alpha, beta);
				if(score > alpha)
					alpha = score;
				if(alpha >= beta)
					break;
			}
			// Undoes the placement so the buffer matches the caller's position; generateMove only
			// offers empty tiles, so 0 is the prior value.
			bufferArray[m.x][m.y] = 0;
			m.setHScore(alpha);
			return alpha;
		}else{
			alpha = setHeuristicValue(value, level, m);
			return alpha;
		}
	}
	
	/**
	 * Mirror of evaluteMax that keeps the smallest reply score in beta and stops once beta falls
	 * to alpha or below.
	 */
	private int evaluteMin(int value, int level, int depth, Move m, int alpha, int beta) {
		if(depth != 1){
			bufferArray[m.x][m.y] = value;
			ArrayList<Move> arrayChild = generateMove(value, bufferArray);
			for(Move n : arrayChild){
				int score = evaluteMax(-value, level, depth-1, n, alpha, beta);
				if(score < beta)
					beta = score;
				if(alpha >= beta)
					break;
			}
			bufferArray[m.x][m.y] = 0;
			m.setHScore(beta);
			return beta;
		}else{
			beta = setHeuristicValue(value, level, m);
			return beta;
		}
	}
	
	/**
	 * Adds a level-weighted mix of the attack score nHAScore and defence score nHDScore onto the
	 * move's existing hScore and returns it; because it adds rather than assigns, repeated calls
	 * on one Move keep accumulating. Example: level 3 with nHAScore 80 and nHDScore 60 adds 80 +
	 * 120 = 200.
	 */
	private int setHeuristicValue(int value, int level, Move m) {
		// The stone is placed and then cleared, so the buffer is unchanged on return.
		bufferArray[m.x][m.y] = value;
		
		// weight attack and defence scores by level
		switch(level){
		case 1:
			m.hScore =m.hScore+ m.nHDScore + m.nHAScore;
			break;
		case 2:
			m.hScore += m.nHAScore;
			break;
		case 3:
			m.hScore += m.nHAScore+m.nHDScore*2;
			break;
		case 4:
			m.hScore += m.nHAScore*3+m.nHDScore * 4;
			break;
		case 5:
			m.hScore += m.nHAScore + m.nHDScore;
			break;
		case 6:
			m.hScore += m.nHAScore*7 + m.nHDScore * 5;
			break;
		default:
			m.hScore += m.nHAScore*6 + m.nHDScore * 5;
			break;
		}
		bufferArray[m.x][m.y] = 0;
		return m.hScore;
	}
	
	/**
	 * Collects empty tiles touching a stone, so a board with no stones yields no candidates. For
	 * each it records attack (value) and defence (-value) line features in four directions: (1,0)
	 * into the x fields, (0,1) into y, (1,-1) into cu and (1,1) into cd.
	 */
	public ArrayList<Move> generateMove(int value, int[][] valueArray) {
		ArrayList<Move> array = new ArrayList<Move>();
		for(int i = 0; i < X_COUNT; i++) {
			for(int j = 0; j < Y_COUNT; j++) {
				if(valueArray[i][j] == 0) {
					try {
						if(check1Tile(i, j, valueArray)) {
							Move move = new Move(i, j);
							array.add(move);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}					
				}
			}
		}
		
		// bArray gathers every move that reaches some priority tier; a move takes only the first
		// tier it matches, tested in the order below.
		ArrayList<Move> bArray = new ArrayList<Move>();
		boolean isHasAPriorityMove = false;
		for(int i = 0; i < array.size(); i++) {
			Move m = array.get(i);
			
			// compute for all the 4 directions for both computer and player
			int[] xNHS = getNonHeuristicScore(value, m.x, m.y, valueArray, 1, 0);
			// The ten entries follow getNonHeuristicScore's return order: own run, its opponent
			// and edge blocks, opponent run, its blocks, then the four window flags.
			m.asx = xNHS[0];
			m.obx = xNHS[1];
			m.wbx1 = xNHS[2];
			m.dsx = xNHS[3];
			m.pbx = xNHS[4];
			m.wbx2 = xNHS[5];
			m.a3IRx = xNHS[6];
			m.a4IRx = xNHS[7];
			m.d3IRx = xNHS[8];
			m.d4IRx = xNHS[9];
			
			int[] yNHS = getNonHeuristicScore(value, m.x, m.y, valueArray, 0, 1);
			m.asy = yNHS[0];
			m.oby = yNHS[1];
			m.wby1 = yNHS[2];
			m.dsy = yNHS[3];
			m.pby = yNHS[4];
			m.wby2 = yNHS[5];
			m.a3IRy = yNHS[6];
			m.a4IRy = yNHS[7];
			m.d3IRy = yNHS[8];
			m.d4IRy = yNHS[9];
			
			int[] cuNHS = getNonHeuristicScore(value, m.x, m.y, valueArray, 1, -1);
			m.ascu = cuNHS[0];
			m.obcu = cuNHS[1];
			m.wbcu1 = cuNHS[2];
			m.dscu = cuNHS[3];
			m.pbcu = cuNHS[4];
			m.wbcu2 = cuNHS[5];
			m.a3IRcu = cuNHS[6];
			m.a4IRcu = cuNHS[7];
			m.d3IRcu = cuNHS[8];
			m.d4IRcu = cuNHS[9];
			
			int[] cdNHS = getNonHeuristicScore(value, m.x, m.y, valueArray, 1, 1);
			m.ascd = cdNHS[0];
			m.obcd = cdNHS[1];
			m.wbcd1 = cdNHS[2];
			m.dscd = cdNHS[3];
			m.pbcd = cdNHS[4];
			m.wbcd2 = cdNHS[5];
			m.a3IRcd = cdNHS[6];
			m.a4IRcd = cdNHS[7];
			m.d3IRcd = cdNHS[8];
			m.d4IRcd = cdNHS[9];
			
			// 1st priority: complete 5 in a row for computer
			if(m.asx == 10 || m.asy == 10 || m.ascd == 10 || m.ascu == 10) {
				m.priority = 1;
				bArray.add(m);
				isHasAPriorityMove = true;
			}
			// 2nd priority: block player's 5 in a row
			else if(m.dsx == 10 || m.dsy == 10 || m.dscd == 10 || m.dscu == 10) {
				m.priority = 2;
				bArray.add(m);
				isHasAPriorityMove = true;
			}
			// 3rd priority: block player's 4 in a row ('open' means both sides of the 4 in a row is not blocked by existing stone)
			else if(level > 2 && m.d3IRcd + m.d3IRcu + m.d3IRx + m.d3IRy
					+ m.d4IRcd + m.d4IRcu + m.d4IRx + m.d4IRy > 2) {
				// Each direction's d3IR is 0 or 1 and d4IR is 0 or 2, so a sum above 2 means, for
				// example, one four-window plus one open three (2 + 1 = 3) or two four-windows;
				// tiers 3, 5, 7 and 8 apply only above level 2.
				m.priority = 3;
				bArray.add(m);
				isHasAPriorityMove = true;
			}
			// 4th priority: block player's open 3 in a row and attack 3 in a row to make 4 in a row for computer to threaten player
			else if((m.asx == 6 && m.obx + m.wbx1 == 0) || (m.asy == 6 && m.oby + m.wby1 == 0) 
					|| (m.ascu == 6 && m.obcu + m.wbcu1 == 0) || (m.ascd == 6 && m.obcd + m.wbcd1 == 0)) {
				// as equals 6 for three contiguous own stones through the tile, and ob plus wb1 of
				// 0 means neither end of that run stops at an opponent stone or the board edge.
				m.priority = 4;
				bArray.add(m);
				isHasAPriorityMove = true;
			}
			// 5th priority: attack computer's opens 3 in a row
			else if(level > 2 && (m.a3IRcd + m.a3IRcu + m.a3IRx + m.a3IRy
					+ m.a4IRcd + m.a4IRcu + m.a4IRx + m.a4IRy) > 2) {
				m.priority = 5;
				bArray.add(m);
				isHasAPriorityMove = true;
			}
			// 6th priority: block player's open 3 in a row and attack to make 3 in a row for computer
			else if((m.dsx == 6 && m.pbx + m.wbx2 ==0) || (m.dsy == 6 && m.pby + m.wby2 == 0) 
					|| (m.dscu == 6 && m.pbcu + m.wbcu2 == 0) || (m.dscd == 6 && m.pbcd + m.wbcd2 == 0)) {
				m.priority = 6;
				bArray.add(m);
				isHasAPriorityMove = true;
			}
			// 7th priority: attack to make 3 in a row for computer
			else if(level > 2 && (m.a3IRcd + m.a3IRcu + m.a3IRx + m.a3IRy) == 2) {
				// This tier counts only the open-three flags, so it matches when two directions
				// each offer an open three.
				m.priority = 7;
				bArray.add(m);
				isHasAPriorityMove = true;
			}
			// 8th priority: block to prevent opponent from gaining open 3 in a row
			else if(level > 2 && (m.d3IRcd + m.d3IRcu + m.d3IRx + m.d3IRy) == 2) {
				m.priority = 8;
				bArray.add(m);
				isHasAPriorityMove = true;
			}
		}
		
		// When any tier matched, only the moves of the best tier present are kept, re-tested tier
		// by tier; these filters reuse the tier tests in looser form, with the 6-run tests
		// ignoring blocked ends and the later ones skipping the level check.
		if(isHasAPriorityMove) {
			// for the Move which has been set the priority, once it has priority, we don't 
			// need to set the heuristic score since the priority move will be strong enough to defeat
			// the other move(e.g. 1st priority)
			ArrayList<Move> list = new ArrayList<Move>();
			for(int i = 0; i < bArray.size(); i ++) {
				Move m = bArray.get(i);
				if(m.asx == 10 || m.asy == 10 || m.ascd == 10 || m.ascu == 10) {
					list.add(m);
				}
			}
			if(list.size() == 0) {
				for(int i = 0; i < bArray.size(); i ++) {
					Move m = bArray.get(i);
					if(m.dsx == 10 || m.dsy == 10 || m.dscd == 10 || m.dscu == 10) {
						list.add(m);
					}
				}
			}
			if(list.size() == 0) {
				for(int i = 0; i < bArray.size(); i ++) {
					Move m = bArray.get(i);
					if(level > 2 && m.d3IRcd + m.d3IRcu + m.d3IRx + m.d3IRy
							+ m.d4IRcd + m.d4IRcu + m.d4IRx + m.d4IRy > 2) {
						list.add(m);
					}
				}
			}
			if(list.size() == 0) {
				for(int i = 0; i < bArray.size(); i ++) {
					Move m = bArray.get(i);
					if((m.asx == 6 || m.asy == 6 || m.ascd == 6 || m.ascu == 6)) {
						list.add(m);
					}
				}
			}
			if(list.size() == 0) {
				for(int i = 0; i < bArray.size(); i ++) {
					Move m = bArray.get(i);
					if((m.a3IRcd + m.a3IRcu + m.a3IRx + m.a3IRy
							+ m.a4IRcd + m.a4IRcu + m.a4IRx + m.a4IRy) > 2) {
						list.add(m);
					}
				}
			}
			if(list.size() == 0) {
				for(int i = 0; i < bArray.size(); i ++) {
					Move m = bArray.get(i);
					if((m.dsx == 6 || m.dsy == 6 || m.dscd == 6 || m.dscu == 6)) {
						list.add(m);
					}
				}
			}
			if(list.size() == 0) {
				for(int i = 0; i < bArray.size(); i ++) {
					Move m = bArray.get(i);
					if((m.a3IRcd + m.a3IRcu + m.a3IRx + m.a3IRy
							+ m.a4IRcd + m.a4IRcu + m.a4IRx + m.a4IRy) == 2) {
						list.add(m);
					}
				}
			}
			if(list.size() == 0) {
				for(int i = 0; i < bArray.size(); i ++) {
					Move m = bArray.get(i);
					if((m.d3IRcd + m.d3IRcu + m.d3IRx + m.d3IRy
							+ m.d4IRcd + m.d4IRcu + m.d4IRx + m.d4IRy) == 2) {
						list.add(m);
					}
				}
			}
			
			// Only the surviving tier is scored, and it is returned unsorted and untrimmed, so
			// maxArraySize does not limit it.
			for(int i = 0; i < list.size(); i++) {
				setNonHeuristicScore(list.get(i));				
			}
			
			return list;
		}else{
			// for the moves which don't have set the priority, we need to set the heuristic score
			// for them
			for(int i = 0; i < array.size(); i ++) {
				setNonHeuristicScore(array.get(i));
			}
			Collections.sort(array);
			// Drops entries from the end of the sorted list until at most maxArraySize remain.
			while(array.size() > maxArraySize){      
				array.remove(array.get(array.size()-1));
			}
			return array;
		}
	}
	/**
	 * Turns the direction features into an attack score and a defence score, each taken from the
	 * first tier that matches, and stores both plus their sum. The fallback adds, over the four
	 * directions, the run value minus its block positions, counted only when that is non-negative
	 * and the blocks total at most 4. Example: opponent stones at +1 and +2 with an own stone at
	 * +3 give ds 3 and pb 3, adding 0; with +3 empty it adds 3.
	 */
	private void setNonHeuristicScore(Move m) {
		int goodAS, goodDS;
		
		// defence score
		if(m.dsx != 10 && m.dsy != 10 && m.dscd != 10 && m.dscu != 10) {
			// block player's 4 in a row
			if(m.d3IRcd + m.d3IRcu + m.d3IRx + m.d3IRy
					+ m.d4IRcd + m.d4IRcu + m.d4IRx + m.d4IRy > 2) {
				goodDS = 160;
			}
			// block player's open 3 in a row
			else if((m.dsx == 6 && m.pbx + m.wbx2 ==0) || (m.dsy == 6 && m.pby + m.wby2 == 0) 
					|| (m.dscu == 6 && m.pbcu + m.wbcu2 == 0) || (m.dscd == 6 && m.pbcd + m.wbcd2 == 0)) {
				goodDS = 100;
			}
			// block to prevent opponent from gaining open 3 in a row
			else if(m.d3IRcd + m.d3IRcu + m.d3IRx + m.d3IRy
					+ m.d4IRcd + m.d4IRcu + m.d4IRx + m.d4IRy == 2) {
				goodDS = 60;
			}
			else {
				int dsx, dsy, dscd, dscu;
				if(m.dsx - m.pbx - m.wbx2 >= 0 && (m.pbx + m.wbx2) <= 4) {
					dsx = m.dsx - m.pbx - m.wbx2;
				}
				else {
					dsx = 0;
				}
				if(m.dsy - m.pby - m.wby2 >= 0 && (m.pby + m.wby2) <= 4) {
					dsy= m.dsy - m.pby - m.wby2;
				}
				else {
					dsy = 0;
				}
				if(m.dscd - m.pbcd - m.wbcd2 >= 0 && (m.pbcd + m.wbcd2) <= 4) {
					dscd = m.dscd - m.pbcd - m.wbcd2;
				}
				else {
					dscd = 0;
				}
				if(m.dscu - m.pbcu - m.wbcu2 >= 0 && (m.pbcu + m.wbcu2) <= 4) {
					dscu = m.dscu - m.pbcu - m.wbcu2;
				}
				else {
					dscu = 0;
				}
				
				goodDS = dsx + dsy + dscd + dscu;
			}
		}
		// block player's 5 in a row
		else {
			goodDS = 180;
		}
		
		// attack score
		if(m.asx != 10 && m.asy != 10 && m.ascd != 10 && m.ascu != 10) {
			// attack 3 in a row to make 4 in a row for computer to threaten player
			if((m.asx == 6 && m.obx + m.wbx1 == 0) || (m.asy == 6 && m.oby + m.wby1 == 0) 
					|| (m.ascu == 6 && m.obcu + m.wbcu1 == 0) || (m.ascd == 6 && m.obcd + m.wbcd1 == 0)) {
				goodAS = 140;
			}
			// attack computer's opens 3 in a row
			else if((m.a3IRcd + m.a3IRcu + m.a3IRx + m.a3IRy
					+ m.a4IRcd + m.a4IRcu + m.a4IRx + m.a4IRy) > 2) {
				goodAS = 120;
			}
			// attack to make 3 in a row for own
			else if((m.a3IRcd + m.a3IRcu + m.a3IRx + m.a3IRy
					+ m.a4IRcd + m.a4IRcu + m.a4IRx + m.a4IRy) == 2) {
				goodAS = 80;
			}
			else {
				int asx, asy, ascd, ascu;
				if(m.asx - m.obx - m.wbx1 >= 0 && (m.obx + m.wbx1) <= 4) {
					asx = m.asx - m.obx - m.wbx1;
				}
				else {
					asx = 0;
				}
				if(m.asy - m.oby - m.wby1 >= 0 && (m.oby + m.wby1) <= 4) {
					asy = m.asy - m.oby - m.wby1;
				}
				else {
					asy = 0;
				}
				if(m.ascd - m.obcd - m.wbcd1 >= 0 && (m.obcd + m.wbcd1) <= 4) {
					ascd = m.ascd - m.obcd - m.wbcd1;
				}
				else {
					ascd = 0;
				}
				if(m.ascu - m.obcu - m.wbcu1 >= 0 && (m.obcu + m.wbcu1) <= 4) {
					ascu = m.ascu - m.obcu - m.wbcu1;
				}
				else {
					ascu = 0;
				}
				
				goodAS = asx + asy + ascd + ascu;
			}
		}
		// complete 5 in a row for computer
		else {
			goodAS = 200;
		}
		m.nHAScore = goodAS;
		m.nHDScore = goodDS;
		m.nHScore = goodAS + goodDS;
	}
	
	/**
	 * Scans the line through (x, y) along (xSlide, ySlide) and returns ten counts. as numbers each
	 * contiguous own stone by position, forward run first and then continuing backward, so n
	 * stones give 1+2+...+n: 2 stones give 3, 3 give 6, 4 give 10. ob and wb1 hold the number of
	 * the position where that run meets an opponent stone or the board edge, staying 0 when it
	 * ends on an empty tile; ds, pb and wb2 do the same for -value.
	 */
	private int[] getNonHeuristicScore(int value, int x, int y, int[][] array, int xSlide, int ySlide) {
		int as = 0;
		int ob = 0;
		int wb1 = 0;
		int ds = 0;
		int pb = 0;
		int wb2 = 0;
		int attack3In1Row = 0;
		int attack4In1Row = 0;
		int defend3In1Row = 0;
		int defend4In1Row = 0;
		boolean flag = false;
		
		// check whether on the way to computer's segment
		int stopRight = 0;
		// Example: own stones at +1 and +2, empty at +3 and own at -1; the forward scan gives as
		// 1+2=3 and stopRight 2, then the backward scan adds 2+1=3, so as is 6.
		for(int i = 1; i <= 4; i++) {
			if(x + i * xSlide >= 0 && x + i * xSlide < X_COUNT && y + i * ySlide >= 0 && y + i * ySlide < Y_COUNT) {
				if(array[x + i * xSlide][y + i * ySlide] == value) {
					as += i;
				} else if(array[x + i * xSlide][y + i * ySlide] == -value) {
					ob += i;
					flag = true;
					// stopRight is the forward run length, so backward positions continue the
					// numbering after it.
					stopRight = i - 1;
					break;
				} else {
					flag = true;
					stopRight = i - 1;
					break;
				}
			}
			else {
				wb1 += i;
				flag = true;
				stopRight = i - 1;
				break;
			}
		}
		
		// When all four forward tiles hold own stones the backward side is not scanned, and as
		// stays 10.
		if(flag) {
			for(int i = 1; i <= 4; i++) {
				if(x - i * xSlide >= 0 && x - i * xSlide < X_COUNT && y - i * ySlide >= 0 && y - i * ySlide < Y_COUNT) {
					if(array[x - i * xSlide][y - i * ySlide] == value) {
						as += (stopRight + i);
					} else if(array[x - i * xSlide][y - i * ySlide] == -value) {
						ob += (stopRight + i);
						break;
					} else {
						break;
					}
				}
				else {
					wb1 += (stopRight + i);
					break;
				}
				
			}
		}
		
		// check whether on the way to player's segment
		flag = false;
		stopRight = 0;
		for(int i = 1; i <= 4; i++) {
			if(x + i * xSlide >= 0 && x + i * xSlide < X_COUNT && y + i * ySlide >= 0 && y + i * ySlide < Y_COUNT) {
				if(array[x + i * xSlide][y + i * ySlide] == -value) {
					ds += i;
				} else if(array[x + i * xSlide][y + i * ySlide] == value) {
					pb += i;
					flag = true;
					stopRight = i - 1;
					break;
				} else {
					flag = true;
					stopRight = i - 1;
					break;
				}
			}
			else {
				wb2 += i;
				flag = true;
				stopRight = i -1;
				break;
			}
		}
		
		if(flag) {
			for(int i = 1; i <= 4; i++) {
				if(x - i * xSlide >= 0 && x - i * xSlide < X_COUNT && y - i * ySlide >= 0 && y - i * ySlide < Y_COUNT) {
					if(array[x - i * xSlide][y - i * ySlide] == -value) {
						ds += (i + stopRight);
					} else if(array[x - i * xSlide][y - i * ySlide] == value) {
						pb += (stopRight + i);
						break;
					} else {
						break;
					}
				}
				else {
					wb2 += (stopRight + i);
					break;
				}
			}
		}

		// determine whether the stone can build or defend open 3 in a row
		for(int i = -3; i <= 0; i++) {
			int count = 0;
			if((i-1) * xSlide + x >= 0 && (i-1) * xSlide + x < X_COUNT && (i+4) * xSlide + x >= 0 && (i+4) * xSlide + x < X_COUNT
					&& (i-1) * ySlide + y >= 0 && (i-1) * ySlide + y < Y_COUNT && (i+4) * ySlide + y >= 0 && (i+4) * ySlide + y < Y_COUNT) {
				for(int j = 0; j < 4; j++) {
					if(array[(i+j) * xSlide + x][(i+j) * ySlide + y] == value) {
						count++;
					} else if(array[(i+j) * xSlide + x][(i+j) * ySlide + y] == -value) {
						count--;
					}
				}
				if(count == 2 && array[(i+4) * xSlide + x][(i+4) * ySlide + y] == 0 && array[(i-1) * xSlide + x][(i-1) * ySlide + y] == 0) {
					attack3In1Row = 1;
					break;
				}
			}
		}
		// Two contiguous own stones (as 3) with neither end blocked also count as an open three.
		if(as == 3 && ob + wb1 == 0) {
			attack3In1Row = 1;
		}
		for(int i = -3; i <= 0; i++) { 
			int count = 0;
			if((i-1) * xSlide + x >= 0 && (i-1) * xSlide + x < X_COUNT && (i+4) * xSlide + x >= 0 && (i+4) * xSlide + x < X_COUNT
					&& (i-1) * ySlide + y >= 0 && (i-1) * ySlide + y < Y_COUNT && (i+4) * ySlide + y >= 0 && (i+4) * ySlide + y < Y_COUNT) {
				for(int j = 0; j < 4; j++) {
					if(array[(i+j) * xSlide + x][(i+j) * ySlide + y] == -value) {
						count++;
					} else if(array[(i+j) * xSlide + x][(i+j) * ySlide + y] == value) {
						count--;
					}
				}
				if(count == 2 && array[(i+4) * xSlide + x][(i+4) * ySlide + y] == 0 && array[(i-1) * xSlide + x][(i-1) * ySlide + y] == 0) {
					defend3In1Row = 1;
					break;
				}
			}
		}
		if(ds == 3 && pb + wb2 == 0) {
			defend3In1Row = 1;
		}
		
		// determine whether the stone can building or defending 4 in a row
		for(int i = -4; i <= 0; i++) {
			int count = 0;
			if(i * xSlide + x >= 0 && i * xSlide + x < X_COUNT && (i+4) * xSlide + x >= 0 && (i+4) * xSlide + x < X_COUNT
					&& i * ySlide + y >= 0 && i * ySlide + y < Y_COUNT && (i+4) * ySlide + y >= 0 && (i+4) * ySlide + y < Y_COUNT) {
				for(int j = 0; j < 5; j++) {
					if(array[(i+j) * xSlide + x][(i+j) * ySlide + y] == value) {
						count++;
					} else if(array[(i+j) * xSlide + x][(i+j) * ySlide + y] == -value) {
						count--;
					}
				}
				if(count == 3) {
					attack4In1Row = 2;
					break;
				}
			}
		}
		for(int i = -4; i <= 0; i++) {
			int count = 0;
			if(i * xSlide + x >= 0 && i * xSlide + x < X_COUNT && (i+4) * xSlide + x >= 0 && (i+4) * xSlide + x < X_COUNT
					&& i * ySlide + y >= 0 && i * ySlide + y < Y_COUNT && (i+4) * ySlide + y >= 0 && (i+4) * ySlide + y < Y_COUNT) {
				for(int j = 0; j < 5; j++) {
					if(array[(i+j) * xSlide + x][(i+j) * ySlide + y] == -value) {
						count++;
					} else if(array[(i+j) * xSlide + x][(i+j) * ySlide + y] == value) {
						count--;
					}
				}
				if(count == 3) {
					defend4In1Row = 2;
					break;
				}
			}
		}
		// Index order here is the one generateMove relies on when copying into the direction
		// fields.
		int[] returnArray = new int[10];
		returnArray[0] = as;
		returnArray[1] = ob;
		returnArray[2] = wb1;
		returnArray[3] = ds;
		returnArray[4] = pb;
		returnArray[5] = wb2;
		returnArray[6] = attack3In1Row;
		returnArray[7] = attack4In1Row;
		returnArray[8] = defend3In1Row;
		returnArray[9] = defend4In1Row;
		return returnArray;
	}
	
	// true if any neighbouring tile already holds a stone
	private boolean check1Tile(int xCoord, int yCoord, int[][] valueArray){
		// Looks at the 3x3 block around the tile, the tile itself included, skipping positions off
		// the board.
		int i,j;
		for(i = -1; i <= 1; i ++){
			for(j = -1; j <= 1; j ++){
				if((xCoord + i < 0) || (xCoord + i >= X_COUNT) || (yCoord + j < 0) || (yCoord + j >= Y_COUNT))
					;
				else {
					try {
						if(valueArray[xCoord + i][yCoord + j] != 0) {
							return true;
						}
					} catch (Exception e) {
						e.printStackTrace();
						System.out.println("-----Check 2 Tile");
						return false;
					}
				}
			}
		}
		return false;
	}
}
