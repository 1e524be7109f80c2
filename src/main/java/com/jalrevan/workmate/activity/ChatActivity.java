/*
 * Runs a one-to-one text chat through the chat SDK. onCreate reads the peer's id and display name
 * from the intent, refuses a chat with the signed-in worker's own id, then opens the local
 * conversation for that peer. ChatMsgAdapter reads the conversation's message list on every call,
 * so send and onResume only need notifyDataSetChanged to show new messages. The conversation must
 * be set before the adapter is attached.
 */
package com.jalrevan.workmate.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.util.AbSharedUtil;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.jalrevan.workmate.R;
import com.jalrevan.workmate.base.BaseActivity;

/**
 * 环信单聊：extras "userId"（对方环信id，"w-"+workerid）和 "userName"（对方名字）
 */
public class ChatActivity extends BaseActivity {
    private static final String TAG = "工友帮>>>ChatActivity";
    private TextView tvBack;
    private TextView tvTitle;
    private ListView listView;
    private EditText etContent;
    private Button btnSend;
    private String userId;
    private String userName;
    private EMConversation conversation;
    private ChatMsgAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userId = getIntent().getStringExtra("userId");
        userName = getIntent().getStringExtra("userName");
        //不能和自己聊天
        if (("w-" + AbSharedUtil.getInt(this, "workerid")).equals(userId)) {
            mToast(this, "请勿对自己发起聊天哦!");
            finish();
            return;
        }
        setContentView(R.layout.activity_chat);
        initViews();
        // The final true asks the SDK to create the conversation if none exists yet, so the
        // adapter can read a message list even on a first chat.
        conversation = EMClient.getInstance().chatManager().getConversation(userId, EMConversation.EMConversationType.Chat, true);
        adapter = new ChatMsgAdapter();
        listView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //回到页面时刷新收到的消息
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void initViews() {
        tvBack = (TextView) findViewById(R.id.tv_back_topstyle1);
        tvTitle = (TextView) findViewById(R.id.tv_title_topstyle1);
        tvBack.setVisibility(View.VISIBLE);
        tvTitle.setText(userName);
        listView = (ListView) findViewById(R.id.lv_chat);
        etContent = (EditText) findViewById(R.id.et_chat_content);
        btnSend = (Button) findViewById(R.id.btn_chat_send);

        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    //发送文字消息
    private void send() {
        String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            mToast(this, "消息不能为空");
            return;
        }
        // Builds a text message addressed to userId and hands it to the chat manager. The input is
        // cleared and the list redrawn straight after, without waiting for delivery.
        EMMessage message = EMMessage.createTxtSendMessage(content, userId);
        EMClient.getInstance().chatManager().sendMessage(message);
        etContent.setText("");
        adapter.notifyDataSetChanged();
    }

    private class ChatMsgAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The count is taken from getAllMessages on every call, so the list follows whatever
            // the conversation currently holds.
            return conversation.getAllMessages().size();
        }

        @Override
        public Object getItem(int position) {
            return conversation.getAllMessages().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(ChatActivity.this)
                        .inflate(android.R.layout.simple_list_item_1, parent, false);
            }
            EMMessage message = conversation.getAllMessages().get(position);
            // A message whose sender equals userId is labelled with the peer's name, and every
            // other message is labelled "我". The row text is that label, a full-width colon, then
            // the text body.
            String from = userId.equals(message.getFrom()) ? userName : "我";
            ((TextView) convertView).setText(from + "：" + ((EMTextMessageBody) message.getBody()).getMessage());
            return convertView;
        }
    }
}
