/*
 * Declares the BWS calls as a Retrofit interface. Annotations give the HTTP verb and the path,
 * @Path arguments fill the braces, @Query and @QueryMap add parameters, and @Body objects are
 * converted into the request body. A method only returns a Call, and nothing is sent until the
 * caller runs execute() on its own thread, as BpTrackerJob does, or enqueue() for a callback. Each
 * Call can run once, so sending it again needs clone(). Replies are converted into the type named
 * in the Call, except ResponseBody, which comes back unconverted.
 */
package com.dallevio.service;

import com.dallevio.model.Address;
import com.dallevio.model.AutoComplete;
import com.dallevio.model.PushNotification;
import com.dallevio.model.cpa.CPAResponse;
import com.dallevio.model.cpa.CartRequest;
import com.dallevio.model.cpa.CheckoutRequest;
import com.dallevio.model.cpa.InstallmentRequest;
import com.dallevio.model.cpa.InstallmentResponse;
import com.dallevio.model.cpa.ListOrdersResponse;
import com.dallevio.model.cpa.OrderDetailResponse;
import com.dallevio.model.cpa.ShippingCalculateRequest;
import com.dallevio.model.request.CpfRequest;
import com.dallevio.model.request.CurrentPriceRequest;
import com.dallevio.model.request.DeleteAddressRequest;
import com.dallevio.model.request.EmailVerifyRequest;
import com.dallevio.model.request.EventTrackerRequest;
import com.dallevio.model.request.IssueRequest;
import com.dallevio.model.request.NpsRequest;
import com.dallevio.model.request.PasswordRecoveryRequest;
import com.dallevio.model.request.ProfileRequest;
import com.dallevio.model.request.PromotionalItemRequest;
import com.dallevio.model.request.ProtegeTicketRequest;
import com.dallevio.model.request.PushNotificationRequest;
import com.dallevio.model.request.SearchAddressRequest;
import com.dallevio.model.request.SendEmailRequest;
import com.dallevio.model.request.SignupRequest;
import com.dallevio.model.request.WishlistRequest;
import com.dallevio.model.response.AddressListResponse;
import com.dallevio.model.response.AddressResponse;
import com.dallevio.model.response.CurrentPriceResponse;
import com.dallevio.model.response.EmailVerifyResponse;
import com.dallevio.model.response.InitResponse;
import com.dallevio.model.response.LoginResponse;
import com.dallevio.model.response.LogoutResponse;
import com.dallevio.model.response.NpsResponse;
import com.dallevio.model.response.PasswordRecoveryResponse;
import com.dallevio.model.response.SearchResponse;
import com.dallevio.model.response.TourResponse;
import com.dallevio.model.response.WishListItemResponse;
import com.dallevio.model.response.WishListResponse;

import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Endpoints do BWS. Todos seguem o padrao "<entrada>/{source}/mobile/{appId}/{country}" (o mesmo
 * que o CacheManager monta); as chamadas do CPA nao levam o pais. O host vem do BwsRestClient.
 */
public interface ApiService {

    /*
     * INIT
     */

    @GET("init/{source}/mobile/{appId}/{country}")
    Call<InitResponse> init(@Path("source") String source, @Path("appId") String appId, @Path("country") String country,
                            @Query("favorites") String favorites, @Query("productViews") String productViews,
                            @Query("allowMixed") Boolean allowMixed, @Query("mixed") Boolean mixed);

    /*
     * SEARCH
     */

    @GET("{domain}/{protocol}/mobile/{appId}/{country}")
    Call<SearchResponse> search(@Path("domain") String domain, @Path("protocol") String protocol, @Path("appId") String appId,
                                @Path("country") String country, @QueryMap Map<String, String> query);

    /**
     * Overload of search with named filters. Retrofit leaves out any query whose value is null, so
     * a text search can pass null for productId, category and barCode. The alternative IP goes out
     * as the zixip parameter.
     */
    @GET("search/{source}/mobile/{appId}/{country}")
    Call<SearchResponse> search(@Path("source") String source, @Path("appId") String appId, @Path("country") String country,
                                @Query("q") String query, @Query("allowMixed") Boolean allowMixed, @Query("productId") Long idProduct,
                                @Query("category") String category, @Query("barCode") String barCode, @Query("zixip") String alternativeIp);

    @GET
    Call<SearchResponse> executeGet(@Url String url);

    /**
     * The path has only appId and country, without the source and mobile segments; the typed text
     * goes in q.
     */
    @GET("autocomplete/{appId}/{country}")
    Call<AutoComplete> autoComplete(@Path("appId") String appId, @Path("country") String country, @Query("q") String query);

    /**
     * Posts a CurrentPriceRequest; the prices come back in the products list of
     * CurrentPriceResponse.
     */
    @POST("currentPrice/{source}/mobile/{appId}/{country}")
    Call<CurrentPriceResponse> currentPrice(@Body CurrentPriceRequest request, @Path("source") String source,
                                            @Path("appId") String appId, @Path("country") String country);

    /**
     * Answers with InitResponse, the same type as init, so the same model reads both replies.
     */
    @POST("promotional/{source}/mobile/{appId}/{country}")
    Call<InitResponse> promotionalItem(@Body PromotionalItemRequest request, @Path("source") String source,
                                       @Path("appId") String appId, @Path("country") String country);

    /**
     * Each entry of queries is added as one query parameter; an empty map adds none.
     */
    @GET("tour/{source}/mobile/{appId}/{country}")
    Call<TourResponse> tour(@Path("source") String source, @Path("appId") String appId, @Path("country") String country,
                            @QueryMap Map<String, String> queries);

    /*
     * SHIPPING, NPS, EMAIL, REPORT
     */

    @POST("shipping/{source}/mobile/{appId}/{country}")
    Call<CPAResponse> calculateShipping(@Body ShippingCalculateRequest request, @Path("source") String source,
                                        @Path("appId") String appId, @Path("country") String country);

    /**
     * The saved answer's id comes back in NpsResponse.getAnswerId().
     */
    @POST("nps/{source}/mobile/{appId}/{country}")
    Call<NpsResponse> saveNps(@Body NpsRequest request, @Path("source") String source,
                              @Path("appId") String appId, @Path("country") String country);

    /**
     * The reply is parsed as SearchResponse, as for sendReport and both protege calls.
     */
    @POST("email/send/{source}/mobile/{appId}/{country}")
    Call<SearchResponse> sendEmail(@Body SendEmailRequest request, @Path("source") String source,
                                   @Path("appId") String appId, @Path("country") String country);

    /**
     * Posts the IssueRequest as the caller filled it through its setters.
     */
    @POST("issue/{source}/mobile/{appId}/{country}")
    Call<SearchResponse> sendReport(@Body IssueRequest request, @Path("source") String source,
                                    @Path("appId") String appId, @Path("country") String country);

    /**
     * The same call serves both opt-in values, and the reply is the PushNotification model.
     */
    @POST("push/{source}/mobile/{appId}/{country}")
    Call<PushNotification> pushNotification(@Body PushNotificationRequest request, @Path("source") String source,
                                            @Path("appId") String appId, @Path("country") String country);

    /**
     * Returns the raw ResponseBody; BpTrackerJob runs it with execute() and does not read the
     * result.
     */
    @POST("event/{source}/mobile/{appId}/{country}")
    Call<ResponseBody> sendEvent(@Body EventTrackerRequest request, @Path("source") String source,
                                 @Path("appId") String appId, @Path("country") String country);

    /*
     * AUTHENTICATION / PROFILE
     */

    @POST("login/{source}/mobile/{appId}/{country}")
    Call<LoginResponse> login(@Body LoginResponse request, @Path("source") String source, @Path("appId") String appId,
                              @Path("country") String country, @QueryMap Map<String, String> queries);

    /**
     * Shares LoginResponse with login, validateCpf and both profile calls. Each entry of queries
     * adds one parameter.
     */
    @POST("signup/{source}/mobile/{appId}/{country}")
    Call<LoginResponse> signup(@Body SignupRequest request, @Path("source") String source, @Path("appId") String appId,
                               @Path("country") String country, @QueryMap Map<String, String> queries);

    /**
     * The reply is left as a raw ResponseBody.
     */
    @POST("logout/{source}/mobile/{appId}/{country}")
    Call<ResponseBody> logout(@Body LogoutResponse request, @Path("source") String source,
                              @Path("appId") String appId, @Path("country") String country);

    /**
     * PasswordRecoveryResponse carries only the base reply fields.
     */
    @POST("password/{source}/mobile/{appId}/{country}")
    Call<PasswordRecoveryResponse> passwordRecovery(@Body PasswordRecoveryRequest request, @Path("source") String source,
                                                    @Path("appId") String appId, @Path("country") String country);

    /**
     * Posts the EmailVerifyRequest and reads the answer as EmailVerifyResponse.
     */
    @POST("email/verify/{source}/mobile/{appId}/{country}")
    Call<EmailVerifyResponse> verifyIfEmailExists(@Body EmailVerifyRequest request, @Path("source") String source,
                                                  @Path("appId") String appId, @Path("country") String country);

    /**
     * The CPF goes in the body, not in the path, and the answer is parsed as LoginResponse.
     */
    @POST("cpf/{source}/mobile/{appId}/{country}")
    Call<LoginResponse> validateCpf(@Body CpfRequest request, @Path("source") String source,
                                    @Path("appId") String appId, @Path("country") String country);

    /**
     * Same path as updateProfile: this GET reads the profile and the POST below sends changes.
     * Both answer with LoginResponse.
     */
    @GET("profile/{source}/mobile/{appId}/{country}")
    Call<LoginResponse> profile(@Path("source") String source, @Path("appId") String appId, @Path("country") String country);

    @POST("profile/{source}/mobile/{appId}/{country}")
    Call<LoginResponse> updateProfile(@Body ProfileRequest request, @Path("source") String source,
                                      @Path("appId") String appId, @Path("country") String country);

    /*
     * ADDRESS
     */

    @POST("cep/{source}/mobile/{appId}/{country}")
    Call<AddressResponse> searchAddress(@Body SearchAddressRequest request, @Path("source") String source,
                                        @Path("appId") String appId, @Path("country") String country);

    /**
     * Same path as listAddress: this POST sends an Address directly as the body, while the GET
     * lists the saved ones.
     */
    @POST("address/{source}/mobile/{appId}/{country}")
    Call<AddressResponse> saveAddress(@Body Address address, @Path("source") String source,
                                      @Path("appId") String appId, @Path("country") String country);

    /**
     * Deletion is a POST to address/delete with the id in a DeleteAddressRequest body, not an HTTP
     * DELETE.
     */
    @POST("address/delete/{source}/mobile/{appId}/{country}")
    Call<AddressResponse> deleteAddress(@Body DeleteAddressRequest request, @Path("source") String source,
                                        @Path("appId") String appId, @Path("country") String country);

    /**
     * Returns the saved addresses in AddressListResponse.
     */
    @GET("address/{source}/mobile/{appId}/{country}")
    Call<AddressListResponse> listAddress(@Path("source") String source, @Path("appId") String appId, @Path("country") String country);

    /*
     * CPA
     */

    @POST("cpa/cart/{source}/mobile/{appId}")
    Call<CPAResponse> cpaCart(@Body CartRequest request, @Path("source") String source, @Path("appId") String appId);

    /**
     * Same path as cpaCart; POST and PUT differ only by method, and both take a CartRequest and
     * answer with CPAResponse.
     */
    @PUT("cpa/cart/{source}/mobile/{appId}")
    Call<CPAResponse> updateCart(@Body CartRequest request, @Path("source") String source, @Path("appId") String appId);

    /**
     * Checkout answers with the same CPAResponse type as the cart calls.
     */
    @POST("cpa/checkout/{source}/mobile/{appId}")
    Call<CPAResponse> cpaCheckout(@Body CheckoutRequest request, @Path("source") String source, @Path("appId") String appId);

    /**
     * Posts an InstallmentRequest and reads the answer as InstallmentResponse.
     */
    @POST("cpa/installment/{source}/mobile/{appId}")
    Call<InstallmentResponse> installment(@Body InstallmentRequest request, @Path("source") String source, @Path("appId") String appId);

    /**
     * Takes nothing beyond the path segments.
     */
    @GET("cpa/orders/{source}/mobile/{appId}")
    Call<ListOrdersResponse> cpaUserOrders(@Path("source") String source, @Path("appId") String appId);

    /**
     * The order to show travels in the queries map, not in the path.
     */
    @GET("cpa/order/{source}/mobile/{appId}")
    Call<OrderDetailResponse> cpaUserOrderDetail(@Path("source") String source, @Path("appId") String appId,
                                                 @QueryMap Map<String, String> queries);

    /*
     * PROTEGE
     */

    @GET("protege/{source}/mobile/{appId}/{country}")
    Call<SearchResponse> protect(@Path("source") String source, @Path("appId") String appId, @Path("country") String country,
                                 @Query("ticketId") String ticketId);

    /**
     * Same path as protect: the GET takes a ticketId query, and this POST sends a
     * ProtegeTicketRequest as the body.
     */
    @POST("protege/{source}/mobile/{appId}/{country}")
    Call<SearchResponse> protectInsert(@Body ProtegeTicketRequest request, @Path("source") String source,
                                       @Path("appId") String appId, @Path("country") String country);

    /*
     * WISH LIST (sincronizacao dos favoritos)
     */

    @GET("wishlist/{source}/mobile/{appId}/{country}")
    Call<WishListResponse> listWishLists(@Path("source") String source, @Path("appId") String appId, @Path("country") String country);

    /**
     * POST adds and the PUT below updates, both on the same path, and both answer with one item in
     * WishListItemResponse.
     */
    @POST("wishlist/{source}/mobile/{appId}/{country}")
    Call<WishListItemResponse> addWishList(@Body WishlistRequest request, @Path("source") String source,
                                           @Path("appId") String appId, @Path("country") String country);

    @PUT("wishlist/{source}/mobile/{appId}/{country}")
    Call<WishListItemResponse> updateWishList(@Body WishlistRequest request, @Path("source") String source,
                                              @Path("appId") String appId, @Path("country") String country);

    /**
     * Deletion posts to wishlist/delete and answers with WishListResponse, the list type, not the
     * single-item one.
     */
    @POST("wishlist/delete/{source}/mobile/{appId}/{country}")
    Call<WishListResponse> deleteWishList(@Body WishlistRequest request, @Path("source") String source,
                                          @Path("appId") String appId, @Path("country") String country);

    /**
     * The reply stays a raw ResponseBody, so the HTTP status is there without parsing the body.
     */
    @GET("alive/{source}/mobile/{appId}/{country}")
    Call<ResponseBody> alive(@Path("source") String source, @Path("appId") String appId, @Path("country") String country);
}
