/*
 * View model whose code LiveData starts as an empty string and grows through appendDigit. code,
 * digitsView and keys are the same objects as mutableCode, digits and mutableKeys, so observers of
 * either name see the same updates.
 */
package app.ui;

import app.events.SingleEventLiveData;
import app.viewmodel.BaseViewModel;

import androidx.lifecycle.MutableLiveData;

public abstract class CodeInputViewModel extends BaseViewModel {
    public final MutableLiveData mutableCode = new MutableLiveData("");
    public final MutableLiveData code;
    public final SingleEventLiveData digits;
    public final SingleEventLiveData digitsView;
    public final SingleEventLiveData mutableKeys;
    public final SingleEventLiveData keys;

    public CodeInputViewModel() {
        code = mutableCode;
        digits = new SingleEventLiveData(3);
        digitsView = digits;
        mutableKeys = new SingleEventLiveData(3);
        keys = mutableKeys;
    }

    /** Appends a digit while the code is shorter than four characters. */
    public final void appendDigit(int number) {
        String s = (String)code.getValue();
        if (s == null) {
            s = "";
        }
        // The length is checked before appending, so a 3-character code still takes one more; for
        // example, "12" plus 7 gives "127".
        if (s.length() < 4) {
            String s2 = (String)code.getValue();
            if (s2 == null) {
                s2 = "";
            }
            String s3 = new StringBuilder().append(s2).append(number).toString();
            // LiveData.setValue must be called on the main thread.
            mutableCode.setValue(s3);
        }
    }
}
