/*
 * On completion, removes mNumber as an element from the shared list, then uses the same value as
 * an index to mark that flip state false.
 */
package prironix.util;

import syrino.listener.Anim;

import java.util.ArrayList;

public class AnimReciever implements Anim {
	private ArrayList<Integer> mLists;
	private Object mNumber;
	private ArrayList<Boolean> mFlipState;

	public AnimReciever(ArrayList<Integer> pLists, Object pNumber,
			ArrayList<Boolean> pFlipState) {
		mLists = pLists;
		mFlipState = pFlipState;
		mNumber = pNumber;

	}

	@Override
	public void onAnimComp() {
		mLists.remove(mNumber);
		mFlipState.set((Integer) mNumber, false);

	}

}
