/*
 * Shows a list of Favorite items in a RecyclerView, one row per item, and sends row actions back
 * to a ListFavoriteAction supplied by the caller. onCreateViewHolder inflates the row layout into
 * a RecordHolder, and onBindViewHolder hands each holder its Favorite and the listener. The holder
 * keeps both in fields, so the click handler set up once in its constructor acts on whichever item
 * was bound last. Binding chooses between an availability-alert row and a price-alert row, and
 * colors the current price by how recently a stored lastUpdate time was written. The alert switch
 * saves its new status through FavoriteDao.
 */
package com.dallevio.ui.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.com.buscape.MainPack.R;

import com.dallevio.model.Favorite;
import com.dallevio.storage.FavoriteDao;
import com.dallevio.ui.callback.ViewOnClickListener;
import com.dallevio.util.BindUtil;
import com.dallevio.util.FormatUtil;
import com.dallevio.util.Util;
import com.dallevio.util.tracker.GAUtil;

import java.util.Calendar;
import java.util.List;

public class FavoriteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept by reference as passed in, so changes the caller makes to this list appear only after
     * the RecyclerView is told to refresh.
     */
    private List<Favorite> mFavorites;
    private FavoriteAdapter.ListFavoriteAction mActionListener;

    public FavoriteAdapter(List<Favorite> favorites, ListFavoriteAction actionListener) {
        this.mFavorites = favorites;
        this.mActionListener = actionListener;
    }

    @Override
    public int getItemCount() {
        return mFavorites.size();
    }

    /**
     * The cast holds because onCreateViewHolder creates a RecordHolder for every view type.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((FavoriteAdapter.RecordHolder) holder).bindFavorite(mFavorites.get(position), mActionListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params but leaves attaching it to the RecyclerView.
        return new FavoriteAdapter.RecordHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_list_favorite, viewGroup, false));
    }

    /**
     * A row click calls searchFavorite, the edit button calls editFavorite and the remove button
     * calls removeFavorite, each with the Favorite bound when the click happens.
     */
    public interface ListFavoriteAction {
        void searchFavorite(Favorite favorite);

        void editFavorite(Favorite favorite);

        void removeFavorite(Favorite favorite);
    }

    static class RecordHolder extends RecyclerView.ViewHolder {
        public TextView productNameTv;
        public ImageView image;
        public ProgressBar progressBar;
        public SwitchCompat switchAlert;
        public ImageButton btnEdit;
        public ImageButton btnRemove;
        public TextView tvTargetPrice;
        public TextView tvCurrentPrice;
        public TextView tvAlertLabel;

        /**
         * Written by bindFavorite and read by the row click handler at click time, so clicks rely
         * on a bind having run first.
         */
        Favorite mFavorite;
        ListFavoriteAction listener;

        public RecordHolder(final View view) {
            super(view);
            productNameTv = (TextView) view.findViewById(R.id.tv_product_name);
            image = (ImageView) view.findViewById(R.id.img_product);
            progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
            switchAlert = (SwitchCompat) view.findViewById(R.id.switch_alert);
            btnEdit = (ImageButton) view.findViewById(R.id.btn_edit);
            btnRemove = (ImageButton) view.findViewById(R.id.btn_remove);
            tvTargetPrice = (TextView) view.findViewById(R.id.tv_target_price);
            tvCurrentPrice = (TextView) view.findViewById(R.id.tv_current_price);
            tvAlertLabel = (TextView) view.findViewById(R.id.tv_label_alert);


            // Registered once per holder, not once per bind. It reaches the current item only
            // through mFavorite and listener, which bindFavorite refreshes on every bind.
            view.setOnClickListener(new ViewOnClickListener() {
                @Override
                public void onClick() {
                    // Logs the view with the favorite's label and its price parsed through
                    // Util.safeParseDouble, then asks the listener to search for the favorite.
                    GAUtil.with(view.getContext()).setEvent(
                            "Lista de Favoritos",
                            "Ver Produto",
                            mFavorite.getLabel(),
                            Util.safeParseDouble(mFavorite.getPriceOf()));
                    listener.searchFavorite(mFavorite);
                }
            });

        }

        /**
         * Rebuilds every view of the row from fav, because a recycled holder still shows the
         * previous item's state; that is why each branch sets visibility both ways. The
         * suppression covers the one-argument Html.fromHtml.
         */
        @SuppressWarnings("deprecation")
        public void bindFavorite(Favorite fav, final ListFavoriteAction listener) {

            final Calendar c = Calendar.getInstance();
            final long currentMilis = c.getTimeInMillis();

            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(itemView.getContext());
            // A missing key reads as 0. That makes the gap since the last update very large, so
            // the current price gets the divider color below.
            long lastUpdate = preferences.getLong("lastUpdate", 0);

            // Ten minutes in milliseconds, the same unit as the Calendar time read above.
            long updateThreshold = 600000;

            // Example: a lastUpdate written 5 minutes ago gives 300000, which is under the
            // threshold, so the price is drawn in green; 15 minutes ago gives 900000, so the
            // divider color is used.
            final long timeBetweenUpdates = currentMilis - lastUpdate;

            // Assigned before any listener below is built, because those listeners read the field
            // when clicked.
            mFavorite = fav;

            // Stored for the constructor's row click. The edit and remove handlers below capture
            // the parameter, which shadows this field and refers to the same object.
            this.listener = listener;

            final Context context = itemView.getContext();

            final String favLabel = fav.getLabel();
            // Formatted once and used both for the zero check and for display.
            final String currentPrice = FormatUtil.currency(Util.safeParseDouble(fav.getPriceOf()));
            final int statusAlert = fav.getStatusAlert().getStatus();

            final int priceTarget = fav.getPriceTarget();

            // A row is an availability alert when no target price is set or when the formatted
            // current price is exactly "0,00". For example, priceTarget 0 takes this branch
            // whatever the price, while a nonzero target with any other formatted price takes the
            // price-alert branch.
            final boolean availabilityAlert = priceTarget == 0 || (!TextUtils.isEmpty(currentPrice) && currentPrice.equals("0,00"));
            if (availabilityAlert) {

                tvAlertLabel.setText(context.getString(R.string.alerta_disponibilidade_label));


                // Availability rows hide both dividers, both prices and the edit button, leaving
                // the label, image, switch and remove button.
                itemView.findViewById(R.id.divider_1).setVisibility(View.GONE);
                tvCurrentPrice.setVisibility(View.GONE);
                tvTargetPrice.setVisibility(View.GONE);
                itemView.findViewById(R.id.divider_2).setVisibility(View.GONE);

                btnEdit.setVisibility(View.GONE);


            } else {

                tvAlertLabel.setText(context.getString(R.string.alerta_preco_label));

                itemView.findViewById(R.id.divider_1).setVisibility(View.VISIBLE);
                tvCurrentPrice.setVisibility(View.VISIBLE);
                itemView.findViewById(R.id.divider_2).setVisibility(View.VISIBLE);

                // Inactive price alerts keep the current price but hide the target and the edit
                // button; the switch listener shows both again when the alert is turned back on.
                if (statusAlert == Favorite.AlertStatus.INACTIVE.getStatus()) {
                    tvTargetPrice.setVisibility(View.GONE);
                    btnEdit.setVisibility(View.GONE);
                } else {
                    tvTargetPrice.setVisibility(View.VISIBLE);
                    btnEdit.setVisibility(View.VISIBLE);
                }

                // The resolved color int is written straight into the font tag. The text is set
                // even when the view is hidden, so toggling the switch only needs to change
                // visibility.
                tvTargetPrice.setText(Html.fromHtml("Preço alvo: "
                        + "<font color='"
                        + (android.support.v4.content.ContextCompat.getColor(context, R.color.accent))
                        + "'>R$ "
                        + FormatUtil.currency(priceTarget) + "</font>"));

                tvCurrentPrice.setText(Html.fromHtml("Preço atual: "
                        + "<font color='"
                        + ((timeBetweenUpdates < updateThreshold) ? (android.support.v4.content.ContextCompat.getColor(context, R.color.green)) : (android.support.v4.content.ContextCompat.getColor(context, R.color.divider_color)))
                        + "'>R$ "
                        + currentPrice + "</font>"));

                // Only price-alert rows get a new edit handler; availability rows hide the button
                // instead.
                btnEdit.setOnClickListener(new ViewOnClickListener() {
                    @Override
                    public void onClick() {
                        listener.editFavorite(mFavorite);
                    }
                });

            }

            productNameTv.setText(favLabel);

            // Passes fav's image URL, the progress bar and the label to BindUtil to fill the image
            // view.
            BindUtil.setImage(image, fav.getImgURL(), context, progressBar, favLabel);

            // Only ACTIVE checks the switch; every other status leaves it unchecked. A recycled
            // switch loses its old handler first, so binding runs none.
            switchAlert.setOnCheckedChangeListener(null);
            switchAlert.setChecked(statusAlert == Favorite.AlertStatus.ACTIVE.getStatus());
            // Fires only on changes made after this bind. It captures this bind's priceTarget,
            // availabilityAlert, favLabel and context, which stay consistent because the next bind
            // replaces the listener.
            switchAlert.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    GAUtil.with(context).setEvent(
                            "Lista de Favoritos",
                            isChecked ? "Ativar Alerta" : "Desativar Alerta",
                            favLabel);

                    // Writes the new status and marks the favorite for sync, then saves it through
                    // FavoriteDao on the thread running this callback, which is the main thread
                    // for a UI event.
                    mFavorite.setAlertStatus(isChecked ? Favorite.AlertStatus.ACTIVE : Favorite.AlertStatus.INACTIVE);
                    mFavorite.setSyncFlag(Favorite.SyncFlag.TO_UPDATE);
                    FavoriteDao favoriteDao = new FavoriteDao();
                    favoriteDao.update(context.getContentResolver(), mFavorite);

                    // Checking the switch of an availability alert leaves the target price and edit
                    // button hidden.
                    if (!isChecked) {
                        tvTargetPrice.setVisibility(View.GONE);
                        btnEdit.setVisibility(View.GONE);
                    } else if (priceTarget > 0 && !availabilityAlert) {
                        tvTargetPrice.setVisibility(View.VISIBLE);
                        btnEdit.setVisibility(View.VISIBLE);
                    }

                }

            });

            // Removal is left entirely to the listener; this adapter never changes mFavorites
            // itself.
            btnRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.removeFavorite(mFavorite);
                }
            });

        }
    }

}
