/*
 * Holds one candidate board position (x, y) along with a set of integer counters and scores for
 * the move search. Both constructors zero these values. The score is built up with setHScore and
 * addHScore, and setNHScore stores a separate score. compareTo sorts moves by nHScore alone, from
 * highest to lowest.
 */
package com.talraro.fiveinarow.bluetooth.AIEngine;

public class Move implements Comparable
{
    public int x;
    public int y;
    public int hScore; // heuristic score
    public int asx;
    public int dsx;
    public int obx;
    public int wbx1;
    public int pbx;
    public int wbx2;
    public int asy;
    public int dsy;
    public int oby;
    public int wby1;
    public int pby;
    public int wby2;
    public int ascu;
    public int dscu;
    public int obcu;
    public int wbcu1;
    public int pbcu;
    public int wbcu2;
    public int ascd;
    public int dscd;
    public int obcd;
    public int wbcd1;
    public int pbcd;
    public int wbcd2;
    public int nHScore;
    public int nHAScore;
    public int nHDScore;

    public int a4IRx;
    public int d4IRx;
    public int a3IRx;
    public int d3IRx;
    public int a4IRy;
    public int d4IRy;
    public int a3IRy;
    public int d3IRy;
    public int a4IRcu;
    public int d4IRcu;
    public int a3IRcu;
    public int d3IRcu;
    public int a4IRcd;
    public int d4IRcd;
    public int a3IRcd;
    public int d3IRcd;
    public int priority;

    /**
     * Both constructors assign most fields explicitly. The a4IR…d3IR fields are not assigned, but
     * Java int fields default to 0, so every counter starts at zero either way.
     */
    public Move()
    {
        x = 0;
        y = 0;
        hScore = 0;
        asx = 0;
        dsx = 0;
        obx = 0;
        wbx1 = 0;
        pbx = 0;
        wbx2 = 0;
        asy = 0;
        dsy = 0;
        oby = 0;
        wby1 = 0;
        pby = 0;
        wby2 = 0;
        ascu = 0;
        dscu = 0;
        obcu = 0;
        wbcu1 = 0;
        pbcu = 0;
        wbcu2 = 0;
        ascd = 0;
        dscd = 0;
        obcd = 0;
        wbcd1 = 0;
        pbcd = 0;
        wbcd2 = 0;
        nHScore = 0;
        nHAScore = 0;
        nHDScore = 0;
        priority = 0;
    }

    /**
     * Same as the no-arg constructor, except that the coordinates come from the caller. No range
     * check is done, so out-of-board values are stored as given.
     */
    public Move( int xIn, int yIn )
    {
        x = xIn;
        y = yIn;
        hScore = 0;
        asx = 0;
        dsx = 0;
        obx = 0;
        wbx1 = 0;
        pbx = 0;
        wbx2 = 0;
        asy = 0;
        dsy = 0;
        oby = 0;
        wby1 = 0;
        pby = 0;
        wby2 = 0;
        ascu = 0;
        dscu = 0;
        obcu = 0;
        wbcu1 = 0;
        pbcu = 0;
        wbcu2 = 0;
        ascd = 0;
        dscd = 0;
        obcd = 0;
        wbcd1 = 0;
        pbcd = 0;
        wbcd2 = 0;
        nHScore = 0;
        nHAScore = 0;
        nHDScore = 0;
        priority = 0;
    }

    public void setHScore( int hScoreIn )
    {
        hScore = hScoreIn;
    }

    /**
     * Adds to the running total rather than replacing it. For example, starting from 0,
     * addHScore(5) then addHScore(3) leaves hScore at 8. Call setHScore first to reset it.
     */
    public void addHScore( int vContributionIn )
    {
        hScore += vContributionIn;
    }

    public void setNHScore( int nHScoreIn )
    {
        nHScore = nHScoreIn;
    }

    /**
     * Returns -1 when this move has the higher nHScore, so sorting puts the best move first. For
     * example, nHScore 10 against 4 gives -1. hScore is ignored here. Equal scores return 0, so a
     * stable sort keeps tied moves in their prior order. A non-Move argument throws
     * ClassCastException at the cast.
     */
    public int compareTo( Object obj )
    {
        Move inObj = ( Move )obj;
        if( this.nHScore > inObj.nHScore )
        {
            return -1;
        } else if( this.nHScore < inObj.nHScore )
        {
            return 1;
        } else
        {
            return 0;
        }
    }
}
