/*
 * Renders comments as rows of three kinds and handles every tap on them. A null entry becomes an
 * empty placeholder (type 0), and an entry with a type name becomes a section title (type 1). Any
 * other entry becomes a full comment row (type 2) whose child views carry the comment in their
 * tags, so the one onClick and onLongClick can find it. A long press records clickedComment and
 * opens a popup menu whose reply, report, copy and delete items act on that field. Likes are
 * tracked in the static likedIds list, filled once from the comment_zan table and extended in
 * memory as the user praises.
 */
package com.app.wantoutiao.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.utils.util.NumberUtil;
import com.app.utils.util.ScreenUtils;
import com.app.utils.util.ToastUtil;
import com.app.utils.util.image.ImageLoader;
import com.app.utils.util.view.expression.click.ExpressionHelper;
import com.app.utils.util.view.expression.view.BiaoQinTextView;
import com.app.wantoutiao.R;
import com.app.wantoutiao.base.BaseListAdapter;
import com.app.wantoutiao.bean.comment.NewsComment;
import com.app.wantoutiao.callback.CommentCallback;
import com.app.wantoutiao.custom.view.CustomImageView;
import com.app.wantoutiao.custom.view.animation.FloatTextAnim;
import com.app.wantoutiao.custom.view.dialog.ReportDialog;
import com.app.wantoutiao.custom.components.UrlEncodedParams;
import com.app.wantoutiao.database.NewsDbManager;
import com.app.wantoutiao.manager.UserInforManager;
import com.app.wantoutiao.share.CommentManager;
import com.app.wantoutiao.share.RequestHelper;
import com.app.wantoutiao.view.newsdetail.CommentDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class CommentListAdapter extends BaseListAdapter<NewsComment> implements View.OnClickListener, ViewTreeObserver.OnPreDrawListener,
		View.OnLongClickListener, ExpressionHelper.ExpressionClickListener {
	private FloatTextAnim zanToast;

	ReportDialog reportDialog;
	public CommentListAdapter(List<NewsComment> data, Activity context) {
		super(data, context);
		// Fills the shared liked-id cache before any row is bound, since getItemView reads
		// likedIds directly.
		loadLikedIds();
	}

	/**
	 * Static, so one list is shared by every adapter for the life of the process; ids added by
	 * praiseComment or addPraise stay in it whether or not they reach the database.
	 */
	public static List<String> likedIds;

	public int currentPosition;

	public static List<String> loadLikedIds() {
		// The database is queried only on the first call; later calls return the cached list.
		if (likedIds == null) {
			likedIds = NewsDbManager.getInstance().queryIds("select * from comment_zan");
		}
		return likedIds;
	}

	@Override
	public int getViewTypeCount() {
		// Must cover every value getItemViewType returns, which are 0, 1 and 2.
		return 3;
	}

	@Override
	public int getItemViewType(int position) {
		NewsComment comment = data.get(position);
		if (comment == null) {
			return 0;
		} else {
			// Header entries, such as the one CommentAddCallback inserts, carry a type name and
			// get type 1; ordinary comments have none and get type 2.
			return TextUtils.isEmpty(comment.getCommentTypeName()) ? 2 : 1;
		}
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		CommentViewHolder viewHolder = null;
		int itemType = getItemViewType(position);
		// Only type 2 rows store a holder in their tag; a recycled header just has its title text
		// rewritten.
		if (convertView == null) {
			if (itemType == 2) {
				convertView = inflater.inflate(R.layout.item_news_comment, null);
				convertView.setBackgroundResource(R.drawable.item_news_commentchild_bg_selector);
				viewHolder = new CommentViewHolder(convertView);
				convertView.setTag(viewHolder);
			} else if (itemType == 1) {
				convertView = inflater.inflate(R.layout.layout_driver_title_margin, null);
				convertView.setBackgroundResource(R.drawable.item_news_commentchild_bg_selector);
				TextView textView = (TextView) convertView.findViewById(android.R.id.text2);
				textView.setText(data.get(position).getCommentTypeName());
			} else {
				convertView = inflater.inflate(R.layout.item_layout_gone, null);
			}
		} else {
			if (itemType == 2) {
				viewHolder = (CommentViewHolder) convertView.getTag();
			} else if (itemType == 1) {
				TextView textView = (TextView) convertView.findViewById(android.R.id.text2);
				textView.setText(data.get(position).getCommentTypeName());
			}
		}

		if (itemType == 2) {
			NewsComment comment = data.get(position);
			if (comment != null) {
				// The parent layout and the message text use the keyed tag because the reply
				// clicks and showPopupMenu read R.id.tag_first; the other views keep the comment
				// in their plain tag for onClick.
				viewHolder.parentLayout.setTag(R.id.tag_first, comment);
				viewHolder.messageText.setTag(R.id.tag_first, comment);
				viewHolder.replyLayout.setTag(comment);
				viewHolder.readAllText.setTag(comment);
				viewHolder.userIcon.setTag(comment);
				viewHolder.userName.setTag(comment);
				ImageLoader.getInstance().loadThumbnail(viewHolder.userIcon, comment.getHeadPic());
				ImageLoader.getInstance().loadImageBase(viewHolder.rankIcon, comment.getRankIcon());
				viewHolder.userName.setText(comment.getNickName());
				viewHolder.rankName.setText(comment.getRankName());
				viewHolder.timeText.setText(comment.getPublishTime());
				viewHolder.zanText.setText(comment.getPraiseNum());
				bindContent(viewHolder.messageText, comment);
				if (comment.getIsFans()) {
					viewHolder.fansBadge.setVisibility(View.VISIBLE);
				} else {
					viewHolder.fansBadge.setVisibility(View.GONE);
				}

				// The like button's plain tag doubles as a flag: Boolean true once liked,
				// otherwise the comment itself, which praiseComment reads back to tell the two
				// apart.
				if (likedIds.contains(comment.getId())) {
					viewHolder.zanText.setSelected(true);
					viewHolder.zanText.setTag(true);
				} else {
					viewHolder.zanText.setSelected(false);
					viewHolder.zanText.setTag(comment);
				}
			}
		}
		return convertView;
	}

	private void bindContent(BiaoQinTextView messageText, NewsComment comment) {
		// The three lists run in parallel, one entry per text segment, holding its colour and the
		// object handed back on a click.
		ArrayList<String> textList = new ArrayList<String>();
		ArrayList<Integer> colorList = new ArrayList<Integer>();
		ArrayList<Object> objList = new ArrayList<Object>();

		String replyName = "";
		String replyType = comment.getReplyType();
		// With a reply type, the text starts with that type, the parent's nickname and a space in
		// blue-grey, linked to the parent's uid; the comment's own content always follows in dark
		// grey.
		if (!TextUtils.isEmpty(replyType)) {
			replyName = comment.getpNickName();
			textList.add(replyType + replyName + " ");
			colorList.add(Color.parseColor("#546a93"));
			objList.add(comment.getpUid());
		}
		textList.add(comment.getContent());
		colorList.add(Color.parseColor("#ff505050"));
		objList.add(comment);

		messageText.setHighlightTexts(textList, colorList, objList, this);
	}
	/**
	 * Set by a tap on a comment body or by a long press, and read later by the popup menu's items.
	 */
	private NewsComment clickedComment;
	/**
	 * The comment last opened in the detail screen; addPraise increments this one.
	 */
	private NewsComment replyComment;
	private NewsComment pendingComment;
	private CommentCallback submitCallback;
	@Override
	public void onClick(View v) {
		if (v != null) {
			switch (v.getId()) {
			case R.id.comment_parentlayout:
			case R.id.comment_message:
				clickedComment = (NewsComment) v.getTag(R.id.tag_first);
				sendReply(clickedComment);
				break;
			case R.id.comment_zan:
				praiseComment(v);
				break;
			case R.id.comment_reply_layout:
			case R.id.comment_readall:
				try {
					replyComment = (NewsComment) v.getTag();
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (replyComment != null) {
					// The article id and comment id go out as parameter1 and parameter2, and
					// request code 1 returns the result to the host activity.
					Intent intent = new Intent(context, CommentDetailActivity.class);
					intent.putExtra("parameter1", replyComment.getArticleId());
					intent.putExtra("parameter2", replyComment.getId());
					((Activity) context).startActivityForResult(intent, 1);
				}
				break;
			case R.id.reply:
				// Each menu item first dismisses the popup and then acts on clickedComment from
				// the long press.
				menuPopup.dismiss();
				sendReply(clickedComment);
				break;
			case R.id.jubao:
				menuPopup.dismiss();
				reportComment();
				break;
			case R.id.fuzhi:
				menuPopup.dismiss();
				copyComment();
				break;
			case R.id.delete:
				menuPopup.dismiss();
				deleteComment();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Adds one like to replyComment in memory and in likedIds, then redraws; e.g. a count of "7"
	 * becomes "8". Nothing is sent or written to the database here.
	 */
	public void addPraise() {
		if (replyComment != null) {
			int savedNum = NumberUtil.parseIntOrDefault(replyComment.getPraiseNum(), 0);
			savedNum += 1;
			replyComment.setPraiseNum(savedNum + "");
			likedIds.add(replyComment.getId());
			notifyDataSetChanged();
		}
	}

	private void sendReply(NewsComment comment) {
		if (comment != null) {
			// One CommentAddCallback is created and reused for every reply from this adapter.
			if (submitCallback == null) {
				submitCallback = new CommentAddCallback(this);
			}
			pendingComment = comment;
			// The new reply reaches data only through the callback's commentSuccess.
			CommentManager.getInstance().show((Activity) context, null, pendingComment.getArticleId(), comment, submitCallback);
		}
	}

	private void copyComment() {
		if (clickedComment != null) {
			String content = clickedComment.getContent();
			// A missing text or context shows a failure toast instead of touching the clipboard.
			if (TextUtils.isEmpty(content) || context == null) {
				ToastUtil.showCenterText("复制失败");
			} else {
				ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
				cmb.setText(content.trim());
				ToastUtil.showCenterText("已复制");
			}
		}
	}

	private void deleteComment() {
		NewsComment comment = clickedComment;
		// CommentManager shows the confirmation and sends the request; on success the callback
		// drops the comment from data and redraws.
		CommentDeleteCallback deleteCallback = new CommentDeleteCallback(this, comment);
		CommentManager.getInstance().showDeleteConfirm((Activity) context, comment, deleteCallback, false);
	}

	private void reportComment() {
		if (clickedComment == null) {
			ToastUtil.showCenterText("举报失败,请稍后重试");
		} else {
			// sqlEscapeString wraps the id in single quotes and doubles any quote inside it before
			// it is put into the WHERE clause.
			String sql = DatabaseUtils.sqlEscapeString("" + clickedComment.getId());
			sql = "select * from comment_report" + " where _id=" + sql;
			// A row in comment_report for this id means it was already reported, so only a toast
			// is shown.
			if (NewsDbManager.getInstance().hasRows(sql)) {
				ToastUtil.showCenterText("您已经举报过该评论了");
			} else {
				if (reportDialog == null) {
					reportDialog = new ReportDialog((Activity) context);
				}
				String commentid = null;
				if (clickedComment != null)
					commentid = clickedComment.getId();
				reportDialog.showReport(commentid, "2", "4");
			}
		}
	}

	private void praiseComment(View view) {
		// Boolean.valueOf is true only for the text "true" in any case, which the Boolean tag
		// yields; a tag holding the comment normally reads as false.
		boolean isPraised = Boolean.valueOf(view.getTag().toString());
		if (isPraised) {
			ToastUtil.showCenterText("您已经赞过");
		} else {
			NewsComment comment = (NewsComment) view.getTag();
			TextView textView = (TextView) view;
			// The like shows at once, before the server answers: the button is selected, the
			// displayed count rises by one (e.g. "12" to "13"), and the comment and likedIds are
			// updated.
			view.setSelected(true);
			int praiseNum = NumberUtil.parseIntOrDefault(textView.getText().toString(), 0);
			praiseNum = praiseNum + 1;
			String praise = praiseNum + "";
			textView.setText(praise);
			comment.setPraiseNum(praise);
			likedIds.add(comment.getId());
			if (zanToast == null) {
				zanToast = new FloatTextAnim(context);
			}
			zanToast.setContent("+1", Color.parseColor("#e55d5d"), 12);
			zanToast.show(view);
			// Makes a second tap on this row show the already-liked toast.
			view.setTag(true);
			UrlEncodedParams params = new UrlEncodedParams();
			// The uid is the logged-in user's when hasTask is true, otherwise "0".
			if (UserInforManager.getInstance().hasTask()) {
				params.putEncoded("uid", UserInforManager.getInstance().getUserInfor().getUid());
			} else {
				params.putEncoded("uid", "0");
			}
			params.putEncoded("type", "1");
			params.putEncoded("articleId", comment.getArticleId());
			params.putEncoded("toUid", comment.getUid());
			params.putEncoded("commentId", comment.getId());
			params.putEncoded("operateType", "0");
			params.putEncoded("parentCmtId", comment.getParentCmtId());
			RequestHelper.signParams(params);

			// On success, PraiseCallback stores the id in comment_zan, so loadLikedIds finds the
			// like after a restart.
			PraiseCallback praiseCallback = new PraiseCallback(this, comment);
			RequestHelper.sendRequest("http://api.newsapp.example/comment/praise", new PraiseTypeToken(this).getType(), null, params, praiseCallback);
		}
	}

	/**
	 * Caches one comment row's child views and wires them all to the enclosing adapter, so a
	 * single onClick and onLongClick serve every row.
	 */
	private class CommentViewHolder implements ViewTreeObserver.OnPreDrawListener {
		View parentLayout;
		CustomImageView userIcon, rankIcon;
		View fansBadge;
		TextView userName, rankName, timeText, zanText;
		BiaoQinTextView messageText;
		LinearLayout replyLayout;
		TextView readAllText;
		View divider;

		public CommentViewHolder(View convertView) {
			parentLayout = convertView.findViewById(R.id.comment_parentlayout);
			userIcon = (CustomImageView) convertView.findViewById(R.id.comment_usericon);
			userName = (TextView) convertView.findViewById(R.id.comment_username);
			rankIcon = (CustomImageView) convertView.findViewById(R.id.comment_rank);
			fansBadge = convertView.findViewById(R.id.comment_fans);
			rankName = (TextView) convertView.findViewById(R.id.comment_rank_name);
			timeText = (TextView) convertView.findViewById(R.id.comment_time);
			zanText = (TextView) convertView.findViewById(R.id.comment_zan);
			messageText = (BiaoQinTextView) convertView.findViewById(R.id.comment_message);
			replyLayout = (LinearLayout) convertView.findViewById(R.id.comment_reply_layout);
			readAllText = (TextView) convertView.findViewById(R.id.comment_readall);
			divider = convertView.findViewById(R.id.item_divider);

			replyLayout.setOnClickListener(CommentListAdapter.this);
			parentLayout.setOnClickListener(CommentListAdapter.this);
			parentLayout.setOnLongClickListener(CommentListAdapter.this);
			messageText.setOnLongClickListener(CommentListAdapter.this);
			zanText.setOnClickListener(CommentListAdapter.this);
			readAllText.setOnClickListener(CommentListAdapter.this);
			userIcon.setOnClickListener(CommentListAdapter.this);
			userName.setOnClickListener(CommentListAdapter.this);
			messageText.setOnClickListener(CommentListAdapter.this);
			// Before each draw, decides whether the read-all link shows for the current text.
			messageText.getViewTreeObserver().addOnPreDrawListener(this);// 监听是否有新行

		}

		@Override
		public boolean onPreDraw() {
			int width = messageText.getWidth();
			Paint paint = messageText.getPaint();
			float textWidth = paint.measureText(messageText.getText().toString());
			// Measures the whole text as one line against eight view widths, i.e. more than about
			// eight lines. For example, a 300 px view with 2500 px of text gives 2500 > 2400, so
			// the link shows.
			if (textWidth > width * 8) {
				readAllText.setVisibility(View.VISIBLE);
			} else {
				readAllText.setVisibility(View.GONE);
			}
			return true;
		}
	}

	@Override
	public boolean onPreDraw() {
		return false;
	}

	private PopupWindow menuPopup;
	private View arrowUp, arrowDown;
	private View deleteItem, deleteLine;
	private int menuWidth, menuHeight;

	@Override
	public boolean onLongClick(View view) {
		showPopupMenu(view);
		return true;
	}

	private void showPopupMenu(View view) {
		// The popup is built and measured once, and that size is reused for every later placement.
		if (menuPopup == null) {
			initPopupMenu();
			menuWidth = ScreenUtils.measureWidth(menuPopup.getContentView());
			menuHeight = ScreenUtils.measureHeight(menuPopup.getContentView());
		}

		// Does nothing while the menu is already open or the activity is finishing.
		if (!menuPopup.isShowing() && !((Activity) context).isFinishing()) {
			clickedComment = (NewsComment) view.getTag(R.id.tag_first);
			int[] location = new int[2];
			view.getLocationOnScreen(location);
			// Half the spare screen width, added to the anchor's left edge; e.g. a 1080 px screen
			// and a 400 px menu give 340.
			int xOffset = (ScreenUtils.getScreenWidth() - menuWidth) / 2;
			int yOffset;

			// An anchor in the top third of the screen gets the menu below it with the up arrow. A
			// lower anchor gets the menu lifted by the row height plus half the menu, less the
			// arrow height, with the down arrow. On a 1920 px screen the split is at 640 px.
			if (location[1] <= ScreenUtils.getScreenHeight() * 1 / 3) {
				yOffset = -menuHeight / 2;
				arrowUp.setVisibility(View.VISIBLE);
				arrowDown.setVisibility(View.GONE);
			} else {
				yOffset = -(view.getHeight() + menuHeight / 2) + ScreenUtils.measureHeight(arrowUp);
				arrowUp.setVisibility(View.GONE);
				arrowDown.setVisibility(View.VISIBLE);
			}
			// Delete appears only when hasTask is true and the signed-in uid equals the comment's
			// uid.
			if (UserInforManager.getInstance().hasTask() && TextUtils.equals(UserInforManager.getInstance().getUserInfor().getUid(), clickedComment.getUid())) {
				if (deleteItem != null) {
					deleteItem.setVisibility(View.VISIBLE);
					deleteLine.setVisibility(View.VISIBLE);
				}
			} else {
				if (deleteItem != null) {
					deleteItem.setVisibility(View.GONE);
					deleteLine.setVisibility(View.GONE);
				}
			}
			try {
				// Checked again just before showing; any error from showing the window is logged,
				// not thrown.
				if (!((Activity) context).isFinishing()) {
					menuPopup.showAsDropDown(view, xOffset, yOffset);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void initPopupMenu() {
		View menuView = inflater.inflate(R.layout.popwin_comment_menu, null);
		View reply = menuView.findViewById(R.id.reply);
		View jubao = menuView.findViewById(R.id.jubao);
		View fuzhi = menuView.findViewById(R.id.fuzhi);
		deleteItem = menuView.findViewById(R.id.delete);
		deleteLine = menuView.findViewById(R.id.delete_line);
		arrowUp = menuView.findViewById(R.id.jiantou_up);
		arrowDown = menuView.findViewById(R.id.jiantou_down);

		reply.setOnClickListener(this);
		jubao.setOnClickListener(this);
		fuzhi.setOnClickListener(this);
		deleteItem.setOnClickListener(this);
		menuPopup = new PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		menuPopup.setBackgroundDrawable(new BitmapDrawable());
		menuPopup.setOutsideTouchable(true);
		menuPopup.setFocusable(true);
		menuPopup.setAnimationStyle(R.style.comment_menu_PopupAnimation);
	}


	@Override
	public void onExpressionClick(int position, ArrayList<Object> objList) {
	}

}
