/*
 * Declares lookups for Extension entities by code, by data status, and by data status together
 * with a creation date range. The repository's id type is Serializable rather than Long.
 */
package com.ai.bmg.domain.repository;

import com.ai.abc.jpa.repository.CustomRepository;
import com.ai.bmg.domain.model.Extension;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public interface ExtensionRepository extends CustomRepository<Extension, Serializable> {
	public List<Extension> findByCode(String code) throws Exception;
	
	public List<Extension> findByDataStatus(String dataStatus) throws Exception;
	
	public List<Extension> findByDataStatusAndCreateDateBetween(String dataStatus, Date createStartDate, Date createEndDate) throws Exception;
}
