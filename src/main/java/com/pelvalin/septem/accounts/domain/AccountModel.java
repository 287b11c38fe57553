/*
 * Activity-bound facade over account, asset, receipt and strategy data. Its asynchronous methods
 * wrap a blocking call in an AbstractLoaderCallback and register it with the activity's
 * LoaderManager under a fixed loader id per operation, then forward success, failure and
 * cancellation to the caller's AbstractModelCallback. Because each operation has one id, a new
 * call with different arguments replaces that operation's existing loader. Its synchronous methods
 * block the calling thread for the first emission of AccountsRepository, AssetsRepository or an
 * accounts use case, then search or summarise the result. Most lookups by account id scan the list
 * linearly and return an empty string, -1 or null when nothing matches.
 */
package com.pelvalin.septem.accounts.domain;

import android.app.Activity;
import android.os.Bundle;

import com.pelvalin.septem.App;
import com.pelvalin.septem.accounts.data.AccountsRepository;
import com.pelvalin.septem.accounts.data.AccountsResponse;
import com.pelvalin.septem.accounts.view.Accounts;
import com.pelvalin.septem.accounts.view.AccountsMapper;
import com.pelvalin.septem.api.SeptemApi;
import com.pelvalin.septem.assets.data.AssetInfoRepository;
import com.pelvalin.septem.assets.data.AssetInfoResponse;
import com.pelvalin.septem.assets.data.AssetsRepository;
import com.pelvalin.septem.assets.data.AssetsResponse;
import com.pelvalin.septem.helpers.CacheUpdateHelper;
import com.pelvalin.septem.helpers.DateTimeHelper;
import com.pelvalin.septem.helpers.LoaderHelper;
import com.pelvalin.septem.model.abstrct.AbstractLoader;
import com.pelvalin.septem.model.abstrct.AbstractLoaderCallback;
import com.pelvalin.septem.model.abstrct.AbstractModel;
import com.pelvalin.septem.model.abstrct.AbstractModelCallback;
import com.pelvalin.septem.model.requests.SendReceiptRequest;
import com.pelvalin.septem.model.responses.BaseResponse;
import com.pelvalin.septem.model.responses.ReceiptDataResponse;
import com.pelvalin.septem.model.responses.StrategyDescriptionsResponse;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AccountModel
	extends AbstractModel
{
	public static final int ACCOUNT_TYPE_DU = 0;
	public static final int ACCOUNT_TYPE_BO = 1;
	public static final int ACCOUNT_TYPE_IISDU = 2;
	public static final int ACCOUNT_TYPE_IISBO = 3;

	public AccountModel(Activity activity)
	{
		super(activity);
	}

	/**
	 * Loads receipt data on the GET_RECEIPT_DATA loader and puts the account id in the bundle, so
	 * a later call can tell whether the existing loader was built for the same account.
	 */
	public void receiptData(final int accountId, final AbstractModelCallback<ReceiptDataResponse> callback) {
		Bundle bundle = new Bundle();
		bundle.putInt("accountId", accountId);

		AbstractLoader loader = (AbstractLoader)
				mActivity.getLoaderManager().getLoader(LoaderHelper.GET_RECEIPT_DATA_LOADER_ID);

		AbstractLoaderCallback<ReceiptDataResponse> loaderCallback =
				new AbstractLoaderCallback<ReceiptDataResponse>(mActivity) {
					@Override
					public ReceiptDataResponse run() {
						// blockingGet waits for the API single and rethrows its error, so a
						// failure leaves run as an exception rather than a null result.
						return App.instance(SeptemApi.class)
								.receiptData(accountId).blockingGet();
					}

					@Override
					public void onException(Exception e) {
						callback.onException(e);
					}

					@Override
					public void onSuccess(ReceiptDataResponse r) {
						callback.onSuccess(r);
					}

					@Override
					public void onCancel() {
						callback.onCancel();
					}
				};

		// initLoader runs when no loader exists or equalBundles finds the arguments equal, which
		// lets the LoaderManager reuse it; otherwise restartLoader replaces it. Example: a loader
		// built for accountId 5 and a call with 7 give unequal bundles, so the loader restarts
		// with 7.
		if (loader == null || equalBundles(bundle, loader.getArgs())) {
			mActivity.getLoaderManager()
					.initLoader(LoaderHelper.GET_RECEIPT_DATA_LOADER_ID, bundle, loaderCallback);
		} else {
			mActivity.getLoaderManager()
					.restartLoader(LoaderHelper.GET_RECEIPT_DATA_LOADER_ID, bundle, loaderCallback);
		}
	}

	/**
	 * Sends a receipt request for the account on the SEND_RECEIPT loader and makes the same
	 * init-or-restart choice as receiptData.
	 */
	public void sendReceipt(final int accountId, final AbstractModelCallback<BaseResponse> callback) {
		Bundle bundle = new Bundle();
		bundle.putInt("accountId", accountId);

		AbstractLoader loader = (AbstractLoader)
				mActivity.getLoaderManager().getLoader(LoaderHelper.SEND_RECEIPT_LOADER_ID);

		AbstractLoaderCallback<BaseResponse> loaderCallback =
				new AbstractLoaderCallback<BaseResponse>(mActivity) {
					@Override
					public BaseResponse run() {
						SendReceiptRequest request = new SendReceiptRequest(accountId);
						// blockingAwait waits for the completable and rethrows its error, so the
						// empty BaseResponse below is returned only after the request completes;
						// it carries no server data.
						App.instance(SeptemApi.class)
								.sendReceipt(request)
								.blockingAwait();

						return new BaseResponse();
					}

					@Override
					public void onException(Exception e) {
						callback.onException(e);
					}

					@Override
					public void onSuccess(BaseResponse r) {
						callback.onSuccess(r);
					}

					@Override
					public void onCancel() {
						callback.onCancel();
					}
				};

		if (loader == null || equalBundles(bundle, loader.getArgs())) {
			mActivity.getLoaderManager()
					.initLoader(LoaderHelper.SEND_RECEIPT_LOADER_ID, bundle, loaderCallback);
		} else {
			mActivity.getLoaderManager()
					.restartLoader(LoaderHelper.SEND_RECEIPT_LOADER_ID, bundle, loaderCallback);
		}
	}

	/**
	 * Loads every account through AllAccountsUseCase on the GET_ACCOUNTS loader; no arguments are
	 * passed, so the loader's bundle is null.
	 */
	public void getAccounts(final AbstractModelCallback<Accounts> callback) {
		AbstractLoader loader = (AbstractLoader)
				mActivity.getLoaderManager().getLoader(LoaderHelper.GET_ACCOUNTS_LOADER_ID);

		AbstractLoaderCallback<Accounts> loaderCallback =
				new AbstractLoaderCallback<Accounts>(mActivity) {
					@Override
					public Accounts run() {
						// The cache-preference check runs before the use case reads accounts, so
						// anything it clears is cleared before this load.
						CacheUpdateHelper.check730AndMoreAndClearCachePreferences(AccountModel.this.mActivity.getApplicationContext());
						AccountsResponse accountsResponse = App.instance(AllAccountsUseCase.class)
										.invoke()
										.blockingFirst();
						// The raw response is mapped to the view-side Accounts model inside run,
						// so the callback receives only mapped data.
						return App.instance(AccountsMapper.class).accounts(accountsResponse);
					}

					@Override
					public void onException(Exception e) {
						callback.onException(e);
					}

					@Override
					public void onSuccess(Accounts r) {
						callback.onSuccess(r);
					}

					@Override
					public void onCancel() {
						callback.onCancel();
					}
				};

		// The existing loader's arguments are compared with null, the only arguments this method
		// passes; a loader under this id that holds a non-null bundle is restarted.
		if (loader == null || equalBundles(null, loader.getArgs())) {
			mActivity.getLoaderManager()
					.initLoader(LoaderHelper.GET_ACCOUNTS_LOADER_ID, null, loaderCallback);
		} else {
			mActivity.getLoaderManager()
					.restartLoader(LoaderHelper.GET_ACCOUNTS_LOADER_ID, null, loaderCallback);
		}
	}

	/**
	 * Blocking variant that reads AccountsUseCase instead of AllAccountsUseCase and skips the
	 * cache check; it holds the calling thread until the first emission.
	 */
	public Accounts getAccounts() {
		AccountsResponse accountsResponse = App.instance(AccountsUseCase.class)
				.invoke()
				.blockingFirst();
		return App.instance(AccountsMapper.class).accounts(accountsResponse);
	}

	/**
	 * Returns the contract number of the first account whose id matches, taken from the mapped
	 * account info, or an empty string when none matches.
	 */
	public String getContractNumber(int accountId) {
		List<AccountsResponse.Account> list = App.instance(AccountsRepository.class).data().blockingFirst().getAccounts();
		AccountsResponse.Account account = null;

		for (AccountsResponse.Account iterAccount : list) {
			if (iterAccount.getId() == accountId) {
				account = iterAccount;
				break;
			}
		}

		return account == null ? "" : App.instance(AccountsMapper.class).account(account).getInfo().getContractNumber();
	}

	/**
	 * bForceReload restarts the loader even when the asset id is unchanged.
	 */
	public void getAssetInfo(final int assetId, final AbstractModelCallback<AssetInfoResponse> callback, boolean bForceReload) {
		Bundle bundle = new Bundle();
		bundle.putInt("assetId", assetId);

		AbstractLoader loader = (AbstractLoader)
				mActivity.getLoaderManager().getLoader(LoaderHelper.ASSET_INFO_LOADER_ID);

		AbstractLoaderCallback<AssetInfoResponse> loaderCallback =
				new AbstractLoaderCallback<AssetInfoResponse>(mActivity) {
					@Override
					public AssetInfoResponse run() {
						// invalidate is called on the repository ahead of each assetInfo read that
						// this loader runs.
						App.instance(AssetInfoRepository.class).invalidate();
						return App.instance(AssetInfoRepository.class).assetInfo(assetId).blockingFirst();
					}

					@Override
					public void onException(Exception e) {
						callback.onException(e);
					}

					@Override
					public void onSuccess(AssetInfoResponse r) {
						callback.onSuccess(r);
					}

					@Override
					public void onCancel() {
						callback.onCancel();
					}
				};

		// The test is written the other way round from the other loaders: restart only when a
		// loader exists with different arguments or a reload is forced, and init otherwise.
		// Example: with a loader for asset 3, a call for asset 3 with bForceReload true restarts
		// it, and the same call with false reuses it.
		if ((loader != null && !equalBundles(bundle, loader.getArgs())) || bForceReload) {
			mActivity.getLoaderManager()
					.restartLoader(LoaderHelper.ASSET_INFO_LOADER_ID, bundle, loaderCallback);
		} else {
			mActivity.getLoaderManager()
					.initLoader(LoaderHelper.ASSET_INFO_LOADER_ID, bundle, loaderCallback);
		}
	}

	/**
	 * Unlike the other lookups, this loop does not break, so if ids repeat, the last matching
	 * account is the one mapped.
	 */
	public Accounts.Account getAccount(final int id)
	{
		AccountsResponse response = App.instance(AllAccountsUseCase.class)
				.invoke()
				.blockingFirst();

		AccountsResponse.Account account = null;

		for (AccountsResponse.Account currentAccount : response.getAccounts()) {
			if (currentAccount.getId() == id) {
				account = currentAccount;
			}
		}

		return App.instance(AccountsMapper.class).account(account);
	}

	public String getAccountName(int accountId) {
		List<AccountsResponse.Account> list = App.instance(AccountsRepository.class).data().blockingFirst().getAccounts();
		AccountsResponse.Account account = null;

		for (AccountsResponse.Account iterAccount : list) {
			if (iterAccount.getId() == accountId) {
				account = iterAccount;
				break;
			}
		}
		return account == null ? "" : App.instance(AccountsMapper.class).account(account).getName();
	}

	/**
	 * Returns true at the first account whose status equals ACTIVATED, and false for an empty
	 * list.
	 */
	public boolean hasActiveAccounts() {
		List<AccountsResponse.Account> list = App.instance(AccountsRepository.class).data().blockingFirst().getAccounts();
		for (AccountsResponse.Account currentAccount : list) {
			if (currentAccount.getStatus() == AccountStatus.ACTIVATED.getStatus() ) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Returns -1 when no account has the id; otherwise returns the contract type from the mapped
	 * account info.
	 */
	public int getContractType(int accountId) {
		List<AccountsResponse.Account> list = App.instance(AccountsRepository.class).data().blockingFirst().getAccounts();
		AccountsResponse.Account account = null;
		for (AccountsResponse.Account iterAccount : list) {
			if (iterAccount.getId() == accountId) {
				account = iterAccount;
				break;
			}
		}
		return account == null ? -1
				: App.instance(AccountsMapper.class).account(account).getInfo().getContractType();
	}

	/**
	 * Counts every account in the repository's first emission, whatever its status.
	 */
	public int getAccountCount() {
		return App.instance(AccountsRepository.class)
				       .data()
				       .blockingFirst()
				       .getAccounts()
				       .size();
	}

	/**
	 * Loads strategy descriptions for one account on its own loader id, using the same
	 * init-or-restart rule as receiptData.
	 */
	public void getStrategyDescriptions(final int accountId, final AbstractModelCallback<StrategyDescriptionsResponse> callback) {
		Bundle bundle = new Bundle();
		bundle.putInt("accountId", accountId);

		AbstractLoader loader = (AbstractLoader)
				mActivity.getLoaderManager().getLoader(LoaderHelper.STRATEGY_DESCRIPTIONS_LOADER_ID);

		AbstractLoaderCallback<StrategyDescriptionsResponse> loaderCallback =
				new AbstractLoaderCallback<StrategyDescriptionsResponse>(mActivity) {
					@Override
					public StrategyDescriptionsResponse run() {
						return App.instance(SeptemApi.class).strategyDescription(accountId).blockingGet();
					}

					@Override
					public void onException(Exception e) {
						callback.onException(e);
					}

					@Override
					public void onSuccess(StrategyDescriptionsResponse result) {
						callback.onSuccess(result);
					}

					@Override
					public void onCancel() {
						callback.onCancel();
					}
				};

		if (loader == null || equalBundles(bundle, loader.getArgs())) {
			mActivity.getLoaderManager().initLoader(LoaderHelper.STRATEGY_DESCRIPTIONS_LOADER_ID, bundle, loaderCallback);
		} else {
			mActivity.getLoaderManager().restartLoader(LoaderHelper.STRATEGY_DESCRIPTIONS_LOADER_ID, bundle, loaderCallback);
		}
	}

	/**
	 * Blocks for the account's asset list and returns its size.
	 */
	public int getAssetsCount(int accountId) {
		AssetsResponse response = App.instance(AssetsRepository.class).assets(accountId)
				.blockingFirst();

		return response.getAssetsInfo().getAssets().size();
	}

	/**
	 * Returns -1 as a double when no account has the id; otherwise returns the balance from the
	 * mapped summary.
	 */
	public double getAccountBalance(int accountId) {
		List<AccountsResponse.Account> list = App.instance(AccountsRepository.class).data().blockingFirst().getAccounts();
		AccountsResponse.Account account = null;
		for (AccountsResponse.Account iterAccount : list) {
			if (iterAccount.getId() == accountId) {
				account = iterAccount;
				break;
			}
		}
		return account == null ? -1
				: App.instance(AccountsMapper.class).account(account).getSummary().getBalance();
	}

	/**
	 * Uses the same lookup as getAccountBalance and returns the mapped summary's total value, or
	 * -1.
	 */
	public double getAccountTotalValue(int accountId) {
		List<AccountsResponse.Account> list = App.instance(AccountsRepository.class).data().blockingFirst().getAccounts();
		AccountsResponse.Account account = null;
		for (AccountsResponse.Account iterAccount : list) {
			if (iterAccount.getId() == accountId) {
				account = iterAccount;
				break;
			}
		}
		return account == null ? -1
				: App.instance(AccountsMapper.class).account(account).getSummary().getTotalValue();
	}

	/**
	 * Sums getTotalValue over the account's assets starting from 0, so an empty list gives 0.
	 * Example: assets worth 100.5 and 20 give 120.5.
	 */
	public double getAccountAssetsTotalValue(int accountId) {
		double value = 0;
		AssetsResponse response = App.instance(AssetsRepository.class).assets(accountId)
				.blockingFirst();

		for (AssetsResponse.AssetsInfo.AssetInfo info : response.getAssetsInfo().getAssets())
			value += info.getTotalValue();

		return value;
	}

	/**
	 * Parses the raw contract date string with the pattern yyyy-MM-dd; returns null when no
	 * account matches.
	 */
	public Date getAccountContractDate(int accountId) {
		List<AccountsResponse.Account> list = App.instance(AccountsRepository.class).data().blockingFirst().getAccounts();
		AccountsResponse.Account account = null;

		for (AccountsResponse.Account iterAccount : list) {
			if (iterAccount.getId() == accountId) {
				account = iterAccount;
				break;
			}
		}

		return (account == null ? null : DateTimeHelper.StrToDate(account.getAccountInfo().getContractDate(), "yyyy-MM-dd"));
	}

	/**
	 * Takes the image URLs of at most the first three assets in list order; an asset without idea
	 * info adds null, so positions still line up with the assets. Example: five assets where the
	 * second lacks idea info give [url1, null, url3].
	 */
	public List<String> getTop3AccountAssetsImagesUrl(int accountId) {
		AssetsResponse assetsResponse = App.instance(AssetsRepository.class).assets(accountId)
				.blockingFirst();
		AssetsResponse.AssetsInfo assetsInfo = assetsResponse.getAssetsInfo();
		List<String> list = new ArrayList<>();
			for (int i = 0; i < assetsInfo.getAssets().size() && i < 3; ++i) {
				if (assetsInfo.getAssets().get(i).getIdeaInfo() != null)
					list.add(assetsInfo.getAssets().get(i).getIdeaInfo().getImageUrl());
				else
					list.add(null);
			}
			return list;
	}

	/**
	 * Static and independent of any activity: scans the accounts from ActiveAccountsUseCase and
	 * returns true at the first one whose cash usage is not confirmed.
	 */
	public static boolean hasCashUsageNotConfirmed() {
		AccountsResponse accountsResponse = App.instance(ActiveAccountsUseCase.class)
				.invoke()
				.blockingFirst();

		List<AccountsResponse.Account> accounts = accountsResponse.getAccounts();

		for (AccountsResponse.Account account : accounts) {
			if (!account.getAccountInfo().getCashUsageConfirmed())
				return true;
		}

		return false;
	}

	/**
	 * Collects the ids of the same unconfirmed accounts in list order; an empty list means every
	 * account the use case returned is confirmed.
	 */
	public static List<Integer> getCashUsageNotConfirmedIds() {
		AccountsResponse accountsResponse = App.instance(ActiveAccountsUseCase.class)
				.invoke()
				.blockingFirst();

		List<AccountsResponse.Account> accounts = accountsResponse.getAccounts();
		List<Integer> ids = new ArrayList<Integer>();

		for (AccountsResponse.Account account : accounts) {
			if (!account.getAccountInfo().getCashUsageConfirmed())
				ids.add(account.getId());
		}
		return ids;
	}
}
