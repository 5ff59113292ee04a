/*
 * Fills the views of an order detail screen from order model objects: placed date, offer, payment,
 * tracking, cancellation, protection and contact sections. Most bind methods show or hide a
 * section container depending on whether their data is null. They also wire click handlers that
 * open a browser, compose an email, start an activity or route an intent through
 * ClickToOpenManager. The activity given to the constructor is kept both as Context for resources
 * and as the source of the layout inflater used for tracking rows. The bind methods share no state
 * besides these two fields and can be called in any order.
 */
package com.dallevio.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import br.com.buscape.MainPack.R;

import com.dallevio.model.Offer;
import com.dallevio.model.cpa.CPAStep;
import com.dallevio.model.cpa.CancelationCause;
import com.dallevio.model.cpa.OrderStatus;
import com.dallevio.model.cpa.TrackingInfo;
import com.dallevio.model.cpa.TrackingStep;
import com.dallevio.ui.activity.ProtegeActivity;
import com.dallevio.ui.callback.ViewOnClickListener;
import com.dallevio.util.ActionUtil;
import com.dallevio.util.BindUtil;
import com.dallevio.util.TextViewUtil;

import java.util.List;

public class OrderDetailManager {

	/**
	 * Holds the same object as context; it is used where an Activity is needed, for the layout
	 * inflater and the email action.
	 */
	Activity activity;
	Context context;


	public OrderDetailManager(Activity activity) {
		this.activity = activity;
		this.context = activity;
	}

	/**
	 * When validatedStep is given and its status history has a second entry that is not checked,
	 * the date is hidden and nothing else happens. Otherwise the confirm message of placedStep
	 * alone decides the final visibility, so the VISIBLE set below is replaced in every case. A
	 * non-empty message is shown, and an empty or null one hides the view. placedStep must not be
	 * null.
	 */
	public void bindPlacedDate(CPAStep placedStep, TextView placedDate, CPAStep validatedStep) {
		if (validatedStep != null) {
			List<OrderStatus> statusHistory = validatedStep.getStatusHistory();
			// The size >= 2 test guards the get(1) call, so a history of zero or one entry never
			// hides the date here.
			if (statusHistory != null && !statusHistory.isEmpty() && statusHistory.size() >= 2
					&& !statusHistory.get(1).isChecked()) {
				placedDate.setVisibility(View.GONE);
				return;
			}
			
			placedDate.setVisibility(View.VISIBLE);
		} 
		
		if (!TextUtils.isEmpty(placedStep.getConfirmMessage())) {
			placedDate.setVisibility(View.VISIBLE);
			placedDate.setText(placedStep.getConfirmMessage());
		} else {
			placedDate.setVisibility(View.GONE);
		}
	}

	/**
	 * For screens without a validated step, so only the confirm message decides whether the date
	 * shows.
	 */
	public void bindPlacedDate(CPAStep placedStep, TextView placedDate) {
		bindPlacedDate(placedStep, placedDate, null);
	}

	/**
	 * offer must not be null. When it has no price, offerPrice is left as it was.
	 */
	public void bindOfferInfo(Offer offer, ImageView imageView,
			ProgressBar progressBar, TextView offerName,
			TextView offerQuantity, TextView offerPrice) {
		
		BindUtil.setImage(imageView, offer.getThumbnail(), this.context, progressBar, offer.getName());
		// Name and selected variation label are joined with one space.
		offerName.setText(String.format("%s %s", offer.getName(), offer.getLabelSelectedVariation()));
		TextViewUtil.setLabelBoldAndValue(this.context, offerQuantity, R.string.label_quantidade, String.valueOf(offer.getQuantityInCart()));
		
		if (offer.getPrice() != null) {
			TextViewUtil.setLabelBoldAndValueWithDifferentColor(context, offerPrice, R.string.preco_unitario_label, offer.getPrice().getFormattedValue(), R.color.accent);
		}
	}

	/**
	 * Does nothing when validatedStep is null. card, promptPrice, additional and installment2 may
	 * be null and are then skipped, but installment must not be. Colors and labels here come from
	 * the context argument, while setInstallmentText uses the field.
	 */
	public void bindPaymentInfo(Context context, CPAStep validatedStep, TextView installment,
			TextView card, TextView installment2, TextView promptPrice, TextView additional) {
		if (validatedStep != null) {
			
			installment.setTextColor(ContextCompat.getColor(context, R.color.secondary_text));
			
			if (card != null) {
				card.setText(String.format("%s %s", validatedStep.getCardType(), validatedStep.getCardEndNumber()));
			}
			
			if (validatedStep.getPromptPrice() != null && promptPrice != null) {
				TextViewUtil.setLabelBoldAndValueWithDifferentColor(context, promptPrice, R.string.total_a_vista_label, validatedStep.getPromptPrice().getFormattedValue(), R.color.accent);
			}
			
			if (additional != null) {
				if (validatedStep.hasAdditional()) {
					additional.setVisibility(View.VISIBLE);
					// The label and the financing price are concatenated with no separator, so any
					// spacing must come from the label string itself.
					additional.setText(String.format("%s%s", context.getString(R.string.total_a_prazo_label), validatedStep.getFinancingPrice().getFormattedValue()));
				} else {
					additional.setVisibility(View.GONE);
				}
			}
			
			// If the installment value is null, the text stays unchanged and only the color set
			// above applies.
			setInstallmentText(installment, validatedStep);
			
			if (installment2 != null) {
				setInstallmentText(installment2, validatedStep);
			}
		}
	}

	/**
	 * A null trackingInfo hides the whole tracking section. Otherwise the code, link label and
	 * link click are bound, and one row per tracking step is appended to whatever trackingTable
	 * already holds.
	 */
	public void bindTrackingTable(final TrackingInfo trackingInfo, ViewGroup generalTracking,
			TextView trackingCode, Button trackingLink, TableLayout trackingTable) {
		if (trackingInfo != null) {
			generalTracking.setVisibility(View.VISIBLE);
			
			trackingCode.setText(trackingInfo.getTrackCode());
			trackingLink.setText(trackingInfo.getTrackLinkLabel());
			trackingLink.setOnClickListener(new ViewOnClickListener() {
				
				@Override
				public void onClick() {
					ActionUtil.openUrlInBrowser(context, trackingInfo.getTrackLink());
				}
				
			});
			
			if (trackingInfo.getTrackList() != null && !trackingInfo.getTrackList().isEmpty()) {
				for (TrackingStep tracking : trackingInfo.getTrackList()) {
					// Inflating against trackingTable with attach false gives the row the table's
					// layout params, while addView below does the actual attaching.
					TableRow trackingRow = (TableRow) activity.getLayoutInflater().inflate(R.layout.table_row_cpa_tracking_order, trackingTable, false);
					
					TextView trackingDate =  (TextView) trackingRow.findViewById(R.id.tv_column_date);
					TextView trackingStatus =  (TextView) trackingRow.findViewById(R.id.tv_tracking_status);
					TextView trackingLocation =  (TextView) trackingRow.findViewById(R.id.tv_tracking_location);
					
					trackingDate.setText(tracking.getTrackDateTime());
					trackingStatus.setText(tracking.getTrackStatus());
					trackingLocation.setText(tracking.getTrackLocationList().toString());
					
					trackingTable.addView(trackingRow);
				}
			}
		} else {
			generalTracking.setVisibility(View.GONE);
		}
	}

	/**
	 * A null cause hides the section. Otherwise the cause title is set on two views, the one used
	 * as the main title is colored red, and the link button sends an intent whose data is the
	 * new-search URL to ClickToOpenManager.
	 */
	public void bindCancelationCause(final CancelationCause cancelationCause, ViewGroup generalCancelationCause,
			TextView cancelationCauseTitle, TextView cancelationCauseDescription, TextView cancelationTitle, Button cancelationLink) {
		if (cancelationCause != null) {
			generalCancelationCause.setVisibility(View.VISIBLE);
			
			cancelationCauseTitle.setText(cancelationCause.getCancelationTitle());
			cancelationCauseDescription.setText(cancelationCause.getCancelationDescription());
			cancelationLink.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
            		intent.setData(Uri.parse(cancelationCause.getCancelationLinkNewSearch()));
            		// Uses the clicked view's context rather than the stored one.
            		ClickToOpenManager.next(intent, v.getContext());
				}
			});
			
			cancelationTitle.setText(cancelationCause.getCancelationTitle());
			cancelationTitle.setTextColor(context.getResources().getColor(R.color.red));
		} else {
			generalCancelationCause.setVisibility(View.GONE);
		}
	}

	/**
	 * A null step hides the protection section. protegeLink only gets a click handler when the
	 * step has a non-empty link, and its own visibility is never changed here.
	 */
	public void bindProtegeInfo(final CPAStep orderConfirmStep, ViewGroup generalProtege,
			TextView protegeMessage, Button protegeOk, Button protegeLink) {
		if (orderConfirmStep != null) {
			generalProtege.setVisibility(View.VISIBLE);
			
			protegeMessage.setText(orderConfirmStep.getProtegeMsg());
			
			if (!TextUtils.isEmpty(orderConfirmStep.getProtegeLink())) {
				// This hiding is always overwritten by the ask-help branch below, which alone
				// decides whether protegeOk shows.
				protegeOk.setVisibility(View.GONE);
				protegeLink.setOnClickListener(new ViewOnClickListener() {
					
					@Override
					public void onClick() {
						ActionUtil.openUrlInBrowser(context, orderConfirmStep.getProtegeLink());
					}
				});
			}
			
			if (orderConfirmStep.isProtegeAskHelp()) {
				protegeOk.setVisibility(View.VISIBLE);
			
				protegeOk.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						context.startActivity(new Intent(context, ProtegeActivity.class));
					}
				});
			} else {
				protegeOk.setVisibility(View.GONE);
			}
		} else {
			generalProtege.setVisibility(View.GONE);
		}
	}

	/**
	 * Binds only when the step and its contact are both non-null; otherwise the view keeps its
	 * previous text and listener.
	 */
	public void bindBuscapeInfo(final CPAStep finalizeStep, TextView buscapeDescription) {
		if (finalizeStep != null && finalizeStep.getContact() != null) {
			// The email is captured once so the click handler sends to the same address that is
			// displayed.
			final String email = finalizeStep.getContact().getEmail(context);
			buscapeDescription.setText(email);
			
			buscapeDescription.setOnClickListener(new ViewOnClickListener() {
				
				@Override
				public void onClick() {
					ActionUtil.sendEmail(activity, email, "Buscapé App Android - Comprar", ActionUtil.getDefaultMailBody(context));					
				}
			});
		}
	}

	/**
	 * Builds the text as the installment number, the x_vezes string, the formatted installment
	 * value and the step's additional text, in that order, prefixed by the pago_em label and shown
	 * in the accent color. It leaves the view untouched when the installment value is null.
	 */
	private void setInstallmentText(TextView installment, CPAStep validatedStep) {
		if (validatedStep != null && validatedStep.getInstallmentValue() != null) {
			TextViewUtil.setValueWithDifferentColor(context, installment, context.getString(R.string.pago_em), 
					validatedStep.getInstallmentNumber() 
					+ context.getString(R.string.x_vezes) 
					+ validatedStep.getInstallmentValue().getFormattedValue()
					+ validatedStep.getAdditional(context), R.color.accent);
		}
	}
	
}
