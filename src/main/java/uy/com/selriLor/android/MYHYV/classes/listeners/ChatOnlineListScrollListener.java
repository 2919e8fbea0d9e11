package uy.com.selriLor.android.MYHYV.classes.listeners;

import android.content.Context;
import android.widget.AbsListView;

import uy.com.selriLor.android.MYHYV.classes.database.ChatRepository;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.IsOnlineListCallback;
import uy.com.selriLor.android.MYHYV.classes.network.requests.specific.IsOnlineListRequest;

/**
 * Escucha los eventos de scroll de la lista de chatrooms y consulta el estado online
 * de los usuarios del bloque de chatrooms visible.
 */

public class ChatOnlineListScrollListener implements AbsListView.OnScrollListener {
    /**
     * Online status is requested in blocks of this many chatrooms.
     */
    private static final int BLOCK_SIZE = 30;

    //Posiciones de los items
    private Context context;
    /**
     * Starting at -1 means the first onScroll call always triggers a request, even for block 0.
     */
    private int lastBlockUpdated = -1;  //Último bloque del que se solicitó el status de los usuarios
    private int totalItemCount = 0;

    //Estado del request
    private IsOnlineListCallback requestCallback;
    private ChatRepository chatRepository;

    public ChatOnlineListScrollListener(Context context, IsOnlineListCallback requestCallback, ChatRepository chatRepository) {
        this.context = context;
        this.requestCallback = requestCallback;
        this.chatRepository = chatRepository;
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // This index is the last visible row. For example, first 25 and 10 visible give 34, which
        // falls in block 1.
        int lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
        this.totalItemCount = totalItemCount;
        //inicio del chequeo
        if(currentBlock(lastVisibleItem) != lastBlockUpdated){
            requestOnlineStatus(currentBlock(lastVisibleItem));
            lastBlockUpdated = currentBlock(lastVisibleItem);
        }
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    private void requestOnlineStatus(int currentBlock){
        // The range comes from the repository list, so that list must hold at least totalItemCount
        // entries.
        new IsOnlineListRequest(context, requestCallback).start(
                chatRepository.getChatroomList().subList(getCurrentBlockStart(currentBlock), getCurrentBlockEnd(currentBlock)));
    }

    private int currentBlock(int lastVisibleItem){
        return Math.abs(lastVisibleItem / BLOCK_SIZE);
    }

    private int getCurrentBlockStart(int currentBlock){
        return currentBlock * BLOCK_SIZE;
    }

    // Fin exclusivo del bloque, limitado al total de items
    private int getCurrentBlockEnd(int currentBlock){
        // Example: with block 1 and 45 items, the end is min(60, 45) = 45, so items 30..44 are
        // sent.
        return (currentBlock * BLOCK_SIZE) + BLOCK_SIZE > totalItemCount ? totalItemCount : (currentBlock * BLOCK_SIZE) + BLOCK_SIZE;
    }
}
