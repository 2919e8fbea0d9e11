package uy.com.selriLor.android.MYHYV.classes.network.requests.specific;

import android.content.Context;

import com.zaldarex.utils.network.variables.list.VariableList;

import uy.com.selriLor.android.MYHYV.classes.model.chat.ChatMessage;
import uy.com.selriLor.android.MYHYV.classes.model.nearby.Person;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.ChatMessageSendCallback;
import uy.com.selriLor.android.MYHYV.classes.network.inserters.ChatMessageParameterInserter;
import uy.com.selriLor.android.MYHYV.classes.network.requests.GenericAsyncRequest;
import uy.com.selriLor.android.MYHYV.classes.network.response.handlers.specific.SendMessageResponseHandler;

/**
 * Solicitud Asincrona envío de mensajes a un usuario
 *
 *
 */
public class SendMessageToUserRequest extends GenericAsyncRequest {

    /**
     * Constructor
     * @param context Contexto
     * @param callback Callback de confirmación de envío
     * @param originalChatMessage Mensaje original a confirmar
     */
    public SendMessageToUserRequest(Context context, ChatMessageSendCallback callback,ChatMessage originalChatMessage) {
        // The callback and originalChatMessage go only to the response handler. This class keeps
        // no reference to either.
        super(context,new SendMessageResponseHandler(callback,originalChatMessage));
    }

    /**
     * Inicia la solicitud
     * @param user Usuario a enviar el mensaje
     * @param message Mensaje
     */
    public void startWithUser(Person user,String message){
        VariableList parameters=initializeParameters();

        ChatMessageParameterInserter chatMessageParameterInserter=new ChatMessageParameterInserter();
        // Only the message text is added as a parameter. The recipient is given by the endpoint
        // built below, not by a parameter.
        chatMessageParameterInserter.insert(parameters, message);


        // The user id goes through Integer.valueOf to build the endpoint. A null user throws here,
        // before any request is started.
        start(getConnectors().sendMessageToUser(Integer.valueOf(user.getId())),parameters);
    }
}
