/*
 * Full-screen bottom dialog fragment where the user types text with emoji and sends it as a reply
 * to a comment or to a posting. Callers call configure before showing, so that replyType,
 * targetId, hint and initialText are already set when onViewCreated reads them. The send button
 * runs submit, which chooses submitComment or submitReply by replyType. Both post the text, notify
 * the CommentListener on success or error, and dismiss. Tapping the transparent area around the
 * input passes the unsent text to the DismissListener, so the caller can keep it as a draft.
 */
package app.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.tencent.liteav.demo.play.R;
import com.tencent.qcloud.tim.uikit.component.face.Emoji;
import com.tencent.qcloud.tim.uikit.component.face.FaceFragment;
import com.tencent.qcloud.tim.uikit.component.face.FaceManager;
import com.mirotro.secret.commonlibs.dao.biz.PostingsBiz;
import com.mirotro.secret.commonlibs.dao.https.RetrofitCallback;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.EmptyUtils;

import app.listener.DebouncedClickListener;
import app.ui.InputBoardBinder;

/**
 * Fragment for entering comments/replies with emoji support.
 */
public class CommentInputDialog extends androidx.fragment.app.DialogFragment {

    public CommentListener commentListener;
    public DismissListener dismissListener;
    public EditText inputView;
    public String hint;
    public String initialText;
    public int replyType;     // 0 = reply to a comment, 1 = reply to a posting
    public long targetId;
    /**
     * Stays -1 unless configure sets it. The dialog itself never uses it and only hands it back
     * through getPosition.
     */
    public int position = -1;

    /**
     * @param replyType 0 replies to a comment, 1 replies to a posting
     * @param targetId ID of the comment or posting being replied to
     * @param hint Hint text to show in the input field
     */
    public void configure(int replyType, long targetId, String hint, String initialText, int position) {
        this.replyType = replyType;
        this.targetId = targetId;
        this.hint = hint;
        this.initialText = initialText;
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public String getInputText() {
        // Before the view exists, inputView is null and an empty string is returned.
        return inputView != null ? inputView.getText().toString() : "";
    }

    public String getHint() {
        return hint;
    }

    public void setOnCommentListener(CommentListener listener) {
        this.commentListener = listener;
    }

    public void setOnInputBoardDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }

    public int getReplyType() {
        return replyType;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(1, R.style.bottom_dialog_to_top_anim);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.dialog_comment_input_layout, container, false);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // A fresh LayoutParams with MATCH_PARENT in both directions makes the dialog cover
                // the screen. The transparent background then lets the root view, and its click
                // handler below, catch taps outside the input area.
                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(params);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.tvSend).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                submit();
            }
        });

        // Assigned before setupFaceFragment, because the emoji callbacks it installs read
        // inputView.
        inputView = view.findViewById(R.id.dialogInput);
        ImageView smileIcon = view.findViewById(R.id.ivInputEmoji);
        View sendView = view.findViewById(R.id.mInputContent);
        View faceFragment = view.findViewById(R.id.flFace);

        setupFaceFragment();

        if (getActivity() != null) {
            // Binding happens only while the fragment is attached to an activity. The binder
            // receives the input, the face panel container, the emoji icon and the content view.
            new InputBoardBinder().bind(getActivity(), inputView, faceFragment, smileIcon, sendView);
        }

        // The text is passed to dismissListener before dismiss, so the caller gets the current
        // draft even though the view is going away.
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                if (dismissListener != null) {
                    dismissListener.onDismiss(inputView.getText().toString());
                }
                dismiss();
            }
        });

        inputView.setHint(hint);
        // The text is applied through post on the input's message queue rather than directly
        // during onViewCreated.
        inputView.post(new Runnable() {
            @Override
            public void run() {
                if (EmptyUtils.isEmpty(initialText)) {
                    inputView.setText(initialText);
                } else {
                    FaceManager.handlerEmojiText(inputView, initialText);
                }
            }
        });
    }

    public final void setupFaceFragment() {
        androidx.fragment.app.FragmentManager frag = getChildFragmentManager();
        FaceFragment fragment = new FaceFragment();
        fragment.setListener(new FaceFragment.OnEmojiClickListener() {
            @Override
            public void onEmojiClick(Emoji emoji) {
                // Inserts the emoji's filter text at the cursor, then runs
                // FaceManager.handlerEmojiText over the whole resulting text.
                int index = inputView.getSelectionStart();
                Editable editable = inputView.getText();
                editable.insert(index, emoji.getFilter());
                FaceManager.handlerEmojiText(inputView, editable.toString());
            }

            @Override
            public void onCustomFaceClick(int position, Emoji emoji) {
            }

            @Override
            public void onEmojiDelete() {
                // Deletes backwards from the cursor. If the character before the cursor is ']',
                // the loop scans back to the nearest '['. If that bracketed span passes
                // FaceManager.isFaceChar, the whole span is removed; otherwise one character is.
                // Example: in "ab[x]" with the cursor at 5, char 4 is ']' and '[' is found at 2.
                // If "[x]" is a face code, "ab" remains; if not, "ab[x" remains.
                int index = inputView.getSelectionStart();
                Editable editable = inputView.getText();
                // With the cursor at 0 there is nothing before it, so nothing is deleted.
                if (index > 0) {
                    boolean isEmotion = false;
                    if (editable.charAt(index - 1) == ']') {
                        for (int i = index - 2; i >= 0; i--) {
                            if (editable.charAt(i) == '[') {
                                String emotionStr = editable.subSequence(i, index).toString();
                                if (FaceManager.isFaceChar(emotionStr)) {
                                    editable.delete(i, index);
                                    isEmotion = true;
                                }
                                // The scan stops at the nearest '[' whether or not it matched, so
                                // no earlier bracket is examined.
                                break;
                            }
                        }
                    }
                    if (!isEmotion) {
                        editable.delete(index - 1, index);
                    }
                }
            }
        });
        // commitAllowingStateLoss lets the replace go through even after the fragment's state has
        // been saved, at the cost of the transaction possibly not surviving a state restore.
        frag.beginTransaction().replace(R.id.flFace, fragment).commitAllowingStateLoss();
    }

    public final boolean isBlank(String text) {
        return EmptyUtils.isEmpty(text);
    }

    public final void submit() {
        // Blank text is never sent; the dialog just closes.
        if (isBlank(inputView.getText().toString())) {
            dismiss();
            return;
        }
        // A replyType other than 0 or 1 sends nothing and leaves the dialog open.
        if (replyType == 0) {
            submitComment();
        } else if (replyType == 1) {
            submitReply();
        }
    }

    public final void submitComment() {
        PostingsBiz.replyComment(targetId, inputView.getText().toString(),
                new RetrofitCallback<Integer>() {
                    @Override
                    public void onError(String message) {
                        // On error the typed text is left in the input; only the success path
                        // clears it.
                        if (commentListener != null) {
                            commentListener.onError(message);
                        }
                        dismiss();
                    }

                    @Override
                    public void onSuccess(Integer data) {
                        if (commentListener != null) {
                            // The text is read here, before it is cleared below, so the listener
                            // receives exactly what was sent. The integer returned by the server
                            // is passed as commentId.
                            commentListener.onCommented(data, inputView.getText().toString());
                        }
                        inputView.setText("");
                        dismiss();
                    }
                });
    }

    public final void submitReply() {
        // Same flow as submitComment, but the text goes to the posting identified by targetId.
        PostingsBiz.replyPostings(targetId, inputView.getText().toString(),
                new RetrofitCallback<Integer>() {
                    @Override
                    public void onError(String message) {
                        if (commentListener != null) {
                            commentListener.onError(message);
                        }
                        dismiss();
                    }

                    @Override
                    public void onSuccess(Integer data) {
                        if (commentListener != null) {
                            commentListener.onCommented(data, inputView.getText().toString());
                        }
                        inputView.setText("");
                        dismiss();
                    }
                });
    }

    /**
     * onCommented receives the integer the server returned and the text that was sent; onError
     * receives the failure message.
     */
    public interface CommentListener {
        void onCommented(Integer commentId, String content);
        void onError(String message);
    }

    /**
     * Receives the input text as it stood when the user tapped outside the input area.
     */
    public interface DismissListener {
        void onDismiss(String currentText);
    }
}
