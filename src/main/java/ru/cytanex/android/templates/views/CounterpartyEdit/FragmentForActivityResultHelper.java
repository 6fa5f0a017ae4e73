/*
 * A UI-less fragment that receives one activity result, passes it to the stored callback and then
 * removes itself from its activity. getInstance keeps the callback in a plain field.
 */
package ru.cytanex.android.templates.views.CounterpartyEdit;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class FragmentForActivityResultHelper extends Fragment {

	private TCounterpartyEditText.OnActivityResult cb;

	public static FragmentForActivityResultHelper getInstance(TCounterpartyEditText.OnActivityResult cb){
		FragmentForActivityResultHelper fragment = new FragmentForActivityResultHelper();
		fragment.cb = cb;
		return fragment;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// With no callback set, the result is dropped but the fragment still removes itself.
		if (cb != null){
			cb.onActivityResult(requestCode, resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
		FragmentActivity activity = getActivity();
		// Removing after the first result means each helper instance serves a single request.
		if (activity != null) activity.getSupportFragmentManager().beginTransaction().remove(this).commit();
	}

}
