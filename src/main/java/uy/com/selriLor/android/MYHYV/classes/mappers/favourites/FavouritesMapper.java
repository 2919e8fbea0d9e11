/*
 * Builds Favourites from a JSON object holding two arrays, "my-favourites" and
 * "others-favourites", each pulled out with JsonArrayExtractor and turned into a list by its own
 * PeopleMapper.
 */
package uy.com.selriLor.android.MYHYV.classes.mappers.favourites;

import com.zaldarex.utils.json.JsonArrayExtractor;
import com.zaldarex.utils.json.mappers.ReturnMapper;

import org.json.JSONArray;
import org.json.JSONObject;

import uy.com.selriLor.android.MYHYV.classes.mappers.profile.PeopleMapper;
import uy.com.selriLor.android.MYHYV.classes.model.favourites.Favourites;

public class FavouritesMapper implements ReturnMapper<Favourites>
{

	@Override
	public Favourites map(JSONObject object)
	{
		
		// There is no try/catch here, so unlike the single-object mappers this method never
		// returns null itself; whatever the extractor or PeopleMapper throws reaches the caller.
		Favourites favourites = new Favourites();
		
		//MY FAVOURITES --
		JSONArray myFavouritesJsonArray = new JsonArrayExtractor().parse(object, "my-favourites");
		favourites.setMyFavourites(new PeopleMapper().map(myFavouritesJsonArray));
		
		//OTHERS FAVOURITES --
		JSONArray othersFavouritesJsonArray = new JsonArrayExtractor().parse(object, "others-favourites");
		favourites.setOthersFavourites(new PeopleMapper().map(othersFavouritesJsonArray));
		
		
		return favourites;
	}

}
