package uy.com.selriLor.android.MYHYV.classes.network.requests.specific;

import android.content.Context;

import com.zaldarex.utils.network.variables.list.VariableList;

import uy.com.selriLor.android.MYHYV.classes.model.chat.Chat;
import uy.com.selriLor.android.MYHYV.classes.model.chat.ChatMessage;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.ChatMessageSendCallback;
import uy.com.selriLor.android.MYHYV.classes.network.inserters.ChatMessageParameterInserter;
import uy.com.selriLor.android.MYHYV.classes.network.requests.GenericAsyncRequest;
import uy.com.selriLor.android.MYHYV.classes.network.response.handlers.specific.SendMessageResponseHandler;

/**
 * Solicitud Asincrona envío de mensajes a un chat
 *
 *
 */
public class SendMessageToChatRequest extends GenericAsyncRequest {

    /**
     * Constructor
     * @param context Contexto
     * @param callback Callback de confirmación de envío
     * @param originalChatMessage Mensaje original a confirmar
     */
    public SendMessageToChatRequest(Context context, ChatMessageSendCallback callback,ChatMessage originalChatMessage) {
        // The callback and originalChatMessage go only to the response handler. This class keeps
        // no reference to either.
        super(context,new SendMessageResponseHandler(callback,originalChatMessage));
    }

    /**
     * Inicia la solicitud
     * @param chat Chat a enviar el mensaje
     * @param message Mensaje
     */
    public void startWithChat(Chat chat,String message){
        VariableList parameters=initializeParameters();

        ChatMessageParameterInserter chatMessageParameterInserter=new ChatMessageParameterInserter();
        // Only the message text is added as a parameter. The target chat is given by the endpoint,
        // not by a parameter.
        chatMessageParameterInserter.insert(parameters, message);


        // A null chat throws here, after the parameters are built but before any request is
        // started.
        start(getConnectors().sendMessageToChat(chat.getId()),parameters);
    }
}
