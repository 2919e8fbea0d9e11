/*
 * Shows a profile panel for a subscription ticket and runs its in-app billing purchase and check.
 * onStart paints the panel from the profile's ticket and sets up an IabHelper. Once setup
 * succeeds, the buy button is enabled and the inventory is queried for the session ticket's
 * product id. An owned purchase the profile does not yet mark as purchased is sent to the server
 * with PurchaseNotifyRequest, and so is a purchase finished through the buy button. When the
 * server confirms, inAppVerificationCallback writes a purchased Ticket into the profile and the
 * session. The listeners share state through purchasedTicketInfo, owned and buyButton.
 */
package uy.com.selriLor.android.MYHYV.fragments.profile.section;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;
import java.util.Map;

import uy.com.selriLor.android.MYHYV.R;
import uy.com.selriLor.android.MYHYV.classes.dialog.SubscriptionAlreadyMadeDialogBuilder;
import uy.com.selriLor.android.MYHYV.classes.in_app_billing.IabHelper;
import uy.com.selriLor.android.MYHYV.classes.in_app_billing.IabResult;
import uy.com.selriLor.android.MYHYV.classes.in_app_billing.Inventory;
import uy.com.selriLor.android.MYHYV.classes.in_app_billing.Purchase;
import uy.com.selriLor.android.MYHYV.classes.model.profile.Ticket;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.ErrorStatus;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.PurchaseNotifyCallback;
import uy.com.selriLor.android.MYHYV.classes.network.requests.specific.PurchaseNotifyRequest;
import uy.com.selriLor.android.MYHYV.classes.session.SessionInfo;
import uy.com.selriLor.android.MYHYV.fragments.profile.base.ProfileSubPanel;

/**
 * Panel fragment built on ProfileSubPanel, whose getProfile, getDialogManager and
 * notifyProfileHasChanged it uses to read and update the shown ticket.
 */
public class ProfileTicket extends ProfileSubPanel {

	public static final String FRAGMENT_TAG = "PROFILE_TICKET";

    /**
     * Created anew by each initializeIabHelper call, then released and nulled in onDestroy.
     */
    private IabHelper iabHelper;

	/**
	 * The purchase last sent to the server, kept so the server callback can build the purchased
	 * ticket from its SKU.
	 */
	private Purchase purchasedTicketInfo;
	
	private Button buyButton;
	
	/**
	 * Set true only by the inventory listener, and read when a purchase flow fails to tell an
	 * existing subscription apart from another failure.
	 */
	private boolean owned;

    /**
     * Receives the server's answer to sendDataToLoremServer, whichever of the two listeners
     * triggered it.
     */
    private PurchaseNotifyCallback inAppVerificationCallback = new PurchaseNotifyCallback() {

        @Override
        public void onRequestFailed(ErrorStatus status, List<String> globalErrors, Map<String, String> fieldErrors) {
            handleRequestErrors(status, globalErrors, fieldErrors);
        }

        @Override
        public void onInAppPurchaseRegistered() {
            // With a stored purchase the ticket is marked purchased. Otherwise the panel is only
            // repainted from the current profile.
            if (purchasedTicketInfo != null) {
                setTicketAsPurchased(purchasedTicketInfo);
            } else {
                paintTicket(ProfileTicket.this.getView());
            }
        }
    };
    
	/**
	 * Result of the subscription flow started in onBuyTicket, delivered through onActivityResult.
	 */
	private IabHelper.OnIabPurchaseFinishedListener purchaseListener
		= new IabHelper.OnIabPurchaseFinishedListener() {

	        public void onIabPurchaseFinished(IabResult result, Purchase info) {
	            if (result.isSuccess()) {
		            purchasedTicketInfo = info;
		            sendDataToLoremServer(info);
		            // Disabled after success so a second flow cannot start while the server
		            // notification is pending.
		            buyButton.setEnabled(false);
	            } else {
	            	// On failure, act only if the inventory query already found the product owned:
	            	// show the already-subscribed dialog and lock the button. Other failures leave
	            	// the button as it was.
	            	if (owned) {
	            		showAlreadySubscribedDialog();
	            		buyButton.setEnabled(false);
	            	}
	            }
	        }
	};
	
	private IabHelper.QueryInventoryFinishedListener inventoryListener
		= new IabHelper.QueryInventoryFinishedListener() {

        public void onQueryInventoryFinished(IabResult result,
                Inventory inv) {
            if (result.isSuccess()) {
            	SessionInfo sessionInfo = new SessionInfo(getActivity());
            	// The product id comes from the session's ticket, not the profile's, so both must
            	// agree for the check to match.
            	Purchase purchase = inv.getPurchase(sessionInfo.getUserTicket().getProductId());
                if (purchase != null) {

                    // Only a purchase whose state is 0 counts as owned.
                    if (purchase != null && purchase.getPurchaseState() == 0) {
        				owned = true;
        				
        				if (getProfile() != null && !getProfile().getTicket().isPurchased()) { // only notify the server if the profile's ticket is not marked as purchased yet
                            // Stored before the request so the server callback can turn this
                            // purchase into the profile ticket.
                            purchasedTicketInfo = purchase;
        					sendDataToLoremServer(purchase);
        				}
                    }
                }
            }
        }
    };
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.user_ticket, container, false);
		
		// Kept in a field because the billing listeners and paintTicket enable, disable and hide
		// it later.
		buyButton = (Button)view.findViewById(R.id.ticket_buy_button);
		
		return view;
	}

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registers the builder so showAlreadySubscribedDialog can show the dialog by its id.
        getDialogManager().addDialogBuilder(new SubscriptionAlreadyMadeDialogBuilder());
    }
	
	@Override
	public void onStart() {
		// The panel is painted from the profile first. initializeIabHelper then keeps the button
		// disabled until billing setup succeeds, and the click listener is attached last.
		paintTicket(this.getView());
		initializeIabHelper(getActivity());
	    setBuyButtonBehavior();
		super.onStart();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The null check covers the fragment being destroyed before onStart ever created a helper.
		if (iabHelper != null) iabHelper.dispose();
		iabHelper = null;
	}
	
	public static ProfileTicket newInstance() {
	    ProfileTicket fragment = new ProfileTicket();
	    return fragment;
	}

	 @Override
	 public void onActivityResult(int requestCode, int resultCode, Intent data) {
	    // The helper gets the activity result only after setup is done, so it can finish the flow
	    // and call purchaseListener. Every request code is passed on, since the flow was launched
	    // with code 0.
	    if (iabHelper.isSetupDone())
	    	iabHelper.handleActivityResult(requestCode, resultCode, data);
	    super.onActivityResult(requestCode, resultCode, data);
	 }
	 
	 private void setBuyButtonBehavior() {
			buyButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					onBuyTicket(v);
				}
			});
	 }
	 
	 /**
	  * Uses the purchased look only when the profile exists and its ticket is purchased. A null
	  * profile or ticket falls to the not-purchased look, which also shows the buy button.
	  */
	 private void paintTicket(View view) {
		 Ticket ticket = null;
		 if (getProfile() != null) ticket = getProfile().getTicket();
		 
         if (ticket != null && ticket.isPurchased()) {
 			((ImageView)view.findViewById(R.id.ticket_icon_container)).setImageResource(R.drawable.ic_ticket_on);
 			colorTextsAsPurchased();
 			buyButton.setVisibility(View.GONE);
         } else {
         	((ImageView)view.findViewById(R.id.ticket_icon_container)).setImageResource(R.drawable.ic_ticket_off);
         	colorTextsAsNotPurchased();
 			buyButton.setVisibility(View.VISIBLE);
         }
	 }
	 
	 private void initializeIabHelper(Activity activity) {
    
		// Stays disabled until startSetup reports success, so a click cannot reach a helper that
		// is not ready.
		buyButton.setEnabled(false);
	             
         String base64EncodedPublicKey1 = "Zv8nwtLBO6mzSEfVMMob1Bc08aHsZMwe0KABvyTnT52D8pXNE92d1jW8IscJjPQfqbkUH66AZ0w2zy9JYVFfRB1mqfSHmrKuo2r9V6taOp9pYQpnIpzdujx7Smg/";
         String base64EncodedPublicKey3 = "VFyGb7PtOwnCaGx3t1a3ydx1ANG443SBooO1vSZKp7o4bxUFyc5pWnl+cNH2KaM88JUXgGvZCTC4AzzcS9ZjZEqKegseSJhX7wLVNAnBaob7r0ZXVhOv8RVz1+c7T/";

         // The pieces are joined by buildKeyFromPieces, and the result is the key string handed to
         // IabHelper's constructor.
         String base64EncodedPublicKey = buildKeyFromPieces(base64EncodedPublicKey1, base64EncodedPublicKey3);
         
		 iabHelper = new IabHelper(activity, base64EncodedPublicKey);
		 
		 iabHelper.enableDebugLogging(true);
		 
		 iabHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
                // On success the button is enabled and ownership is checked at once. On failure a
                // toast is shown and the button stays disabled.
                if (result.isSuccess()) {
                    buyButton.setEnabled(true); // billing supported, enable buy button
                    getPurchasedItems();
                }
                else notifyError(R.string.purchase_ticket_configuration_error);
			}
		 });
	 }
	 
	 private void getPurchasedItems() {
		// try to get the status of the product if was already purchased
         iabHelper.queryInventoryAsync(inventoryListener);
	 }
	 
	 /**
	  * Returns firstPart, key1, a fixed middle literal, key2 and thirdPart joined in that order.
	  * Changing the order or any piece changes the key given to IabHelper.
	  */
	 private String buildKeyFromPieces(String key1, String key2) {
         
		 String firstPart = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAgpnmTaC0LqEi27R04hCsMEDkh52r09ERNyCKsQHDQrTb9H/";
         String thirdPart = "NTA+CruvDBoQh91Bp22YzrusFWbS0MVVQIDAQAB";
         
         return firstPart + key1 + "iUO0QcGolEh/" + key2 + thirdPart;
	 }
	 
	 private void onBuyTicket(View v) {
		 SessionInfo sessionInfo = new SessionInfo(getActivity());
		 
		 // An empty product id means there is nothing to buy, so the click is ignored.
		 if (sessionInfo.getUserTicket().getProductId().equals("")) return; // no product id available
		 
         if (iabHelper != null) {
         	Ticket ticket = sessionInfo.getUserTicket();
         	// A flow is not launched while the helper is busy with another async operation, such
         	// as the inventory query started after setup.
         	if (!iabHelper.isAsyncInProgress())
         		iabHelper.launchSubscriptionPurchaseFlow(getActivity(), ticket.getProductId(), 0, purchaseListener);
         }
	 }
	 
	 /**
	  * Switches every feature icon and description to the purchased look. It shows the ad-free
	  * icon and left-aligns its text.
	  */
	 private void colorTextsAsPurchased() {
        	((ImageView)getView().findViewById(R.id.ticket_nearby_icon)).setImageResource(R.drawable.ic_ticket_nearby_on);
        	((ImageView)getView().findViewById(R.id.ticket_chat_icon)).setImageResource(R.drawable.ic_ticket_chat_on);
        	((ImageView)getView().findViewById(R.id.ticket_thronist_icon)).setImageResource(R.drawable.ic_ticket_throne_on);
        	((ImageView)getView().findViewById(R.id.ticket_hashtag_icon)).setImageResource(R.drawable.ic_ticket_hashtag_on);
        	((ImageView)getView().findViewById(R.id.ticket_adfree_icon)).setImageResource(R.drawable.ic_ticket_adfree_on);
        	((ImageView)getView().findViewById(R.id.ticket_adfree_icon)).setVisibility(View.VISIBLE);
        	((ImageView)getView().findViewById(R.id.ticket_adfree_separator)).setVisibility(View.GONE);
        	((TextView)getView().findViewById(R.id.ticket_nearby_description)).setTextColor(getResources().getColor(R.color.ticket_text_on));
        	((TextView)getView().findViewById(R.id.ticket_chat_description)).setTextColor(getResources().getColor(R.color.ticket_text_on));
        	((TextView)getView().findViewById(R.id.ticket_thronist_description)).setTextColor(getResources().getColor(R.color.ticket_text_on));
        	((TextView)getView().findViewById(R.id.ticket_hashtag_description)).setTextColor(getResources().getColor(R.color.ticket_text_on));
        	((TextView)getView().findViewById(R.id.ticket_adfree_description)).setTextColor(getResources().getColor(R.color.ticket_text_on));
			((TextView)getView().findViewById(R.id.ticket_adfree_description)).setText(getString(R.string.ticket_adfree_on));
			((TextView)getView().findViewById(R.id.ticket_adfree_description)).setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
	 }
	 
	 /**
	  * Mirror of colorTextsAsPurchased. It hides the ad-free icon, shows its separator and centers
	  * its text in a separate colour.
	  */
	 private void colorTextsAsNotPurchased() {
        	((ImageView)getView().findViewById(R.id.ticket_nearby_icon)).setImageResource(R.drawable.ic_ticket_nearby_off);
        	((ImageView)getView().findViewById(R.id.ticket_chat_icon)).setImageResource(R.drawable.ic_ticket_chat_off);
        	((ImageView)getView().findViewById(R.id.ticket_thronist_icon)).setImageResource(R.drawable.ic_ticket_throne_off);
        	((ImageView)getView().findViewById(R.id.ticket_hashtag_icon)).setImageResource(R.drawable.ic_ticket_hashtag_off);
        	((ImageView)getView().findViewById(R.id.ticket_adfree_icon)).setVisibility(View.GONE);
        	((ImageView)getView().findViewById(R.id.ticket_adfree_separator)).setVisibility(View.VISIBLE);
        	((TextView)getView().findViewById(R.id.ticket_nearby_description)).setTextColor(getResources().getColor(R.color.ticket_text_off));
        	((TextView)getView().findViewById(R.id.ticket_chat_description)).setTextColor(getResources().getColor(R.color.ticket_text_off));
        	((TextView)getView().findViewById(R.id.ticket_thronist_description)).setTextColor(getResources().getColor(R.color.ticket_text_off));
        	((TextView)getView().findViewById(R.id.ticket_hashtag_description)).setTextColor(getResources().getColor(R.color.ticket_text_off));
        	((TextView)getView().findViewById(R.id.ticket_adfree_description)).setTextColor(getResources().getColor(R.color.ticket_text_off_ads));
			((TextView)getView().findViewById(R.id.ticket_adfree_description)).setText(getString(R.string.ticket_adfree_off));
			((TextView)getView().findViewById(R.id.ticket_adfree_description)).setGravity(Gravity.CENTER);
	 }
	 
	 private void notifyError(int error) {
		 Toast.makeText(getActivity(), getString(error), Toast.LENGTH_SHORT).show();
	 }
	 
	 /**
	  * Repaints for the new profile and sets billing up again, which disables the button and runs
	  * a fresh inventory check.
	  */
	 @Override
	 public void onProfileHasChanged() {
		this.paintTicket(getView());
		initializeIabHelper(getActivity());
	 }

	  @Override
	  public boolean onBackPressed() {
		  // Claims the back press only when a profileOnBackHandler is set, and passes it on to
		  // that handler.
		  boolean canHandleEvent = false;
		  
           if (profileOnBackHandler != null) {
        	   profileOnBackHandler.onBackPressed();
        	   canHandleEvent = true;
           }
		   return canHandleEvent;
		}
	  
	  private void sendDataToLoremServer(Purchase purchase) {
		  
		  // The server gets the purchase's SKU and token, and answers through
		  // inAppVerificationCallback.
		  new PurchaseNotifyRequest(getActivity(), inAppVerificationCallback)
                  .start(purchase.getSku(), purchase.getToken());
		  
	  }
	  
	  private void setTicketAsPurchased(Purchase purchase) {
		  // A fresh Ticket carries only the purchased flag and the SKU as product id. It replaces
		  // the ticket both in the profile and in SessionInfo, so later product id lookups use
		  // this SKU.
		  Ticket ticket = new Ticket();
		  ticket.setPurchased(true);
		  ticket.setProductId(purchase.getSku());
		  getProfile().setTicket(ticket);
          new SessionInfo(getActivity()).setUserTicket(ticket);
		  notifyProfileHasChanged();
	  }

    /**
     * Relies on the builder that onActivityCreated registered.
     */
    private void showAlreadySubscribedDialog() { getDialogManager().showDialog(R.id.dialog_subscription_already_made_confirm); }
	
}
