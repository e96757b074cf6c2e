/*
 * Shows the user's messages as a paged list and lets them mark messages read, delete them and open
 * the item a message points to. The presenter fetches a page for the shared Page counter and
 * answers through getgetMyNewsSuccess or getgetMyNewsFail, which read Page.page to tell a first
 * page (replace list, finish refresh) from a later one (append, finish load-more). Refresh,
 * mark-all-read and the "ClassDetailsAct" event each set Page.page to 1 before asking again;
 * load-more increments it first and the fail callback undoes that. Message operations go through
 * operateMessage on the shared mRequest, and the EventBus register in initView is paired with the
 * unregister in onDestroy.
 */
package com.lanvania.one.view.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvania.framework.Presenter.BaseaActivity;
import com.lanvania.framework.Presenter.MyNewMessageList;
import com.lanvania.framework.Presenter.MyNewsContract;
import com.lanvania.framework.Presenter.MyNewsPresenter;
import com.lanvania.framework.Presenter.Pagination;
import com.lanvania.framework.executor.LoadingUseCaseExecutor;
import com.lanvania.framework.rx.subscriber.DefaultSubscriber;
import com.lanvania.one.R;
import com.lanvania.one.adapter.MyNewApt;
import com.lanvania.one.model.VersionInfo;
import com.lanvania.one.model.request.GetContentListRequest;
import com.lanvania.one.net.HttpRepository;
import com.lanvania.one.util.DialogUtil;
import com.lanvania.one.view.widget.ExpandListView;
import com.lanvania.one.view.widget.SwipeMenuLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import de.greenrobot.event.EventBus;

public class MyNewsAct extends BaseaActivity<MyNewsPresenter> implements MyNewsContract.View {

    @BindView(R.id.back_img)
    LinearLayout back_img;
    @BindView(R.id.ll_message)
    LinearLayout ll_message;
    @BindView(R.id.newListView)
    ExpandListView newListView;
    @BindView(R.id.ll_nodata)
    LinearLayout noDataView;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    MyNewApt newsAdapter;
    /**
     * Created as Pagination(1, 20) in initViews; only its page field is changed here, and the
     * success and fail callbacks read it to decide whether a response is the first page.
     */
    Pagination Page;
    /**
     * One request object is shared by operateMessage and getAnnounceMentDetail. Fields set by one call
     * (msg_id, type, notic_id) stay set for later calls.
     */
    private GetContentListRequest mRequest;
    private HttpRepository mHttpRepository;
    @Override
    public int getLayoutId() {
        SetStatusBarColor(Color.parseColor("#FFFFFF"));
        return R.layout.act_mynews;
    }

    @Override
    public void initView() {
        // Registered before any request is sent so onEventMainThread can receive String events;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
        mHttpRepository = HttpRepository.getInstance();
        mRequest = new GetContentListRequest();

        initViews();
    }


    @OnClick({R.id.back_img,R.id.ll_message})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                // Posts the plain string "MyNewsAct" to String subscribers before closing; this
                // activity receives it too, but onEventMainThread ignores it.
                EventBus.getDefault().post("MyNewsAct");
                finish();
                break;
            case R.id.ll_message:
                // An empty msg_id with type "1" marks every message read; the success branch in
                // operateMessage then clears the list and reloads page 1.
                operateMessage("","1",0,null);
                break;
            default:break;
        }
    }

    protected void initViews() {
        // Must exist before load() below, which passes it to the presenter.
        Page = new Pagination(1, 20);


        newsAdapter = new MyNewApt(this);
        newListView.setAdapter(newsAdapter);
        load();

        // Swipe-menu delete asks for confirmation first; only the dialog's confirm button sends
        // the delete, passing the row position and open menu so the success handler can remove
        // that row and close the menu.
        newsAdapter.setOnDeleteClickListeners(new MyNewApt.setOnDeleteClickListener() {
            @Override
            public void onItemClick(String Msg_id, int position, SwipeMenuLayout sv) {
                DialogUtil.showNormalDialogs(MyNewsAct.this,"温馨提示","确认删除该条消息吗？",new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        operateMessage(Msg_id,"2",position,sv);
                    }
                });
            }
        });

        newsAdapter.setOnItemClickLitener(new MyNewApt.setOnItemClickListener() {
            @Override
            public void onItemClick(String Msg_id, String Msg_type, String Opera_id) {
                // Marks this one message read; position 0 and a null menu are passed because only
                // the delete type "2" uses them. The screen opened below does not wait for this
                // request.
                operateMessage(Msg_id,"1",0,null);

                // Routing by message type: M02, M03, M04, M07 and M08 open ClassDetailsAct, M05
                // and M06 fetch an announcement first, M09 opens TeacherDetailsAct, and any other
                // type is only marked read.
                if ("M02".equals(Msg_type)) {
                    ClassDetailsAct.startAction(MyNewsAct.this, Opera_id);
                } else if ("M03".equals(Msg_type)) {
                    ClassDetailsAct.startAction(MyNewsAct.this, Opera_id);
                } else if ("M04".equals(Msg_type)) {
                    ClassDetailsAct.startAction(MyNewsAct.this, Opera_id);
                } else if ("M05".equals(Msg_type)) {
                    getAnnounceMentDetail(Opera_id);
                } else if ("M06".equals(Msg_type)) {
                    getAnnounceMentDetail(Opera_id);
                } else if ("M07".equals(Msg_type)) {
                    ClassDetailsAct.startAction(MyNewsAct.this, Opera_id);
                } else if ("M08".equals(Msg_type)) {
                   ClassDetailsAct.startAction(MyNewsAct.this, Opera_id);
                } else if ("M09".equals(Msg_type)) {
                    TeacherDetailsAct.startAction(mContext,Opera_id,"",0);
                }
            }
        });
        initRefresh();
    }

    private void initRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh restarts from page 1 so the success callback replaces the list.
                Page.page = 1;
                mPresenter.getMyNews(Page);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Incremented before the request; e.g. from page 2 this asks for page 3, and a
                // failure brings it back to 2.
                Page.page++;
                mPresenter.getMyNews(Page);
            }
        });

    }

    private void load() {
        mPresenter.getMyNews(Page);
    }

    private void getAnnounceMentDetail(String noticeId) {
        // Sets only notic_id; the cast below is needed to reach setShowLoading(false), which turns
        // loading display off for this fetch, and throws ClassCastException if the executor is of
        // another type.
        mRequest.notic_id = noticeId;
        ((LoadingUseCaseExecutor) getUseCaseExecutor())
                .setShowLoading(false)
                .setObservable(mHttpRepository.getAnnounceMentDetail(mRequest))
                .execute(new DefaultSubscriber<VersionInfo>() {
                    @Override
                    public void onNext(VersionInfo announcement) {
                        // Opens the web screen with the content and main title read from the
                        // announcement's getList().
                        super.onNext(announcement);
                        //3.公告
                        AdWebViewAct.startAction(MyNewsAct.this,announcement.getList().getContent(),announcement.getList().getMain_title(),"3");
                    }
                });
    }

    /*
  * 消息操作接口
  * type 为 "2" 时删除
  * */
    private void operateMessage(String msg_id, String type, final int position, final SwipeMenuLayout sv) {
        // msg_id and type are written onto the shared request before the observable is built from
        // it.
        mRequest.msg_id = msg_id;
        mRequest.type = type;
        getUseCaseExecutor()
                .setObservable(mHttpRepository.operateMessage(mRequest))
                .execute(new DefaultSubscriber<Object>() {
                    @Override
                    public void onNext(Object response) {
                        super.onNext(response);
                        // Delete success: removes the row at the position captured when the swipe
                        // menu was tapped, closes that menu, and shows the no-data view once the
                        // adapter count reaches 0.
                        if ("2".equals(type)) {
                            showMessage("删除成功");
                            newsAdapter.removeItem(position);
                            sv.smoothClose();
                            noDataView.setVisibility(newsAdapter.getCount() ==0? View.VISIBLE : View.GONE);
                        }
                        // Mark-all-read success (type "1", empty id): the list is cleared and page
                        // 1 requested again; marking a single message read changes nothing on
                        // screen here.
                        if ("1".equals(type) && TextUtils.isEmpty(msg_id)) {
                            //全部标注已读
                            newsAdapter.clearData();
                            Page.page = 1;
                            mPresenter.getMyNews(Page);
                        }
                    }
                });
    }


/*
* 获取我的消息列表
* */
    @Override
    public void getgetMyNewsSuccess(MyNewMessageList newMessageList) {
        // Page 1 covers refresh, the first load, mark-all-read and the reload event; a null or
        // empty list shows the no-data view and hides the list, e.g. 0 messages gives noDataView
        // VISIBLE and newListView GONE.
        if(Page.page == 1){
            refreshLayout.finishRefresh(true);
            newsAdapter.clearData();
            noDataView.setVisibility(newMessageList.getList() == null || newMessageList.getList().size() == 0? View.VISIBLE : View.GONE);
            newListView.setVisibility(newMessageList.getList() == null || newMessageList.getList().size() == 0? View.GONE : View.VISIBLE);
        }else{
            // Later pages only end the load-more; the empty-state views are left as they were.
            refreshLayout.finishLoadMore(true);
        }
        // Runs for every page: after the page-1 clear this fills the list, otherwise it appends.
        newsAdapter.addData(newMessageList.getList());
    }

    @Override
    public void getgetMyNewsFail() {
        if(Page.page == 1){
            // A failed first page keeps page at 1 and leaves the current rows in place.
            refreshLayout.finishRefresh(false);
        }else{
            // the failed page is asked for again by the next load-more
            Page.page--;
            refreshLayout.finishLoadMore(false);
        }
    }

    @Override
    public void getMyCurrDetailSuccess(MyNewMessageList newMessageList) {
        //目前不用
    }

    @Override
    public void getMyCurrDetailFail() {
        //目前不用
    }

    /**
     * Called by EventBus on the main thread for posted Strings; "ClassDetailsAct" reloads page 1,
     * and every other string, including this screen's own "MyNewsAct", is ignored.
     */
    public void onEventMainThread(String msg) {
        switch (msg) {
            case "ClassDetailsAct":
                Page.page = 1;
                mPresenter.getMyNews(Page);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key takes the same post-and-finish path as the back button; other keys fall to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventBus.getDefault().post("MyNewsAct");
            finish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register in initView so the finished activity no longer receives events.
        EventBus.getDefault().unregister(this);
    }
}
