/*
 * Counts animation-completion callbacks for one pair of flipped cards, whose values sit in mNumOne
 * and mNumTwo and whose gen numbers decide a match. After the second callback, differing gen
 * numbers start a 0-to-90 rotation on each card, with this object as listener, so two more
 * callbacks arrive. Matching gen numbers finish at once. Finishing removes both values from the
 * shared flip-index list under its lock and notifies the activity. The setters must run before the
 * callbacks start.
 */
package prironix.util;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import syrino.listener.Anim;
import syrino.main.MemoryActivity;

import jalvilix.princesseslearn.english.french.R;

import java.util.ArrayList;

public class AnimHandler implements Anim{
	private int mAnimCount;
	private ArrayList<Integer> mFlipIndex;
	private Object mNumOne,mNumTwo;
	private int mNumOneGenNo,mNumTwoGenNo;
	private MemoryActivity mMemoryActivity;
	private View mRoot;
	public AnimHandler(ArrayList<Integer> mFlipStates,MemoryActivity pMemoryActivity,View pRoot) {
		mFlipIndex=mFlipStates;
		mMemoryActivity=pMemoryActivity;
		mRoot=pRoot;
	}

	@Override
	public void onAnimComp() {
		mAnimCount++;
		if(mAnimCount==2)
		{
			
			// For example, gen numbers 3 and 5 differ, so both cards rotate back; 3 and 3 match
			// and finish without rotating.
			if(mNumOneGenNo!=mNumTwoGenNo)
			{
				//apply backside rotate
				RelativeLayout relLayoutOne=(RelativeLayout)mRoot.findViewWithTag(String.valueOf(mNumOne));
				ImageView buttonTrueOne=(ImageView)relLayoutOne.findViewById(R.id.fliptrue);
				ImageView buttonFalseOne=(ImageView)relLayoutOne.findViewById(R.id.flipfalse);
				mMemoryActivity.applyRotation(0, 90,true,buttonTrueOne,buttonFalseOne,this);
				
				
				
				RelativeLayout relLayoutTwo=(RelativeLayout)mRoot.findViewWithTag(String.valueOf(mNumTwo));
				ImageView buttonTrueTwo=(ImageView)relLayoutTwo.findViewById(R.id.fliptrue);
				ImageView buttonFalseTwo=(ImageView)relLayoutTwo.findViewById(R.id.flipfalse);
				mMemoryActivity.applyRotation(0, 90,true,buttonTrueTwo,buttonFalseTwo,this);
			}
			else
			{	
				animComp();
			}
		}	
		else if(mAnimCount==4)
		{
			// The third and fourth callbacks come from the two rotations started above.
			animComp();
		}
	}
	private void animComp()
	{
		synchronized(mFlipIndex)
		{
			// The fields are typed Object, so remove(Object) runs: it deletes the first equal
			// element, not an index.
			mFlipIndex.remove(mNumOne);
			mFlipIndex.remove(mNumTwo);
			Log.e("JJ", "removedone"+mNumOne);
			Log.e("JJ", "removedtwo"+mNumTwo);
		}
		mMemoryActivity.onAnimComp();
	}
	public Object getmNumOne() {
		return mNumOne;
	}
	public void setmNumOne(Object mNumOne) {
		this.mNumOne = mNumOne;
	}
	public Object getmNumTwo() {
		return mNumTwo;
	}
	public void setmNumTwo(Object mNumTwo) {
		this.mNumTwo = mNumTwo;
	}
	public int getmNumOneGenNo() {
		return mNumOneGenNo;
	}
	public void setmNumOneGenNo(int mNumOneGenNo) {
		this.mNumOneGenNo = mNumOneGenNo;
	}
	public int getmNumTwoGenNo() {
		return mNumTwoGenNo;
	}
	public void setmNumTwoGenNo(int mNumTwoGenNo) {
		this.mNumTwoGenNo = mNumTwoGenNo;
	}

}
